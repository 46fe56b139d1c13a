/*
 * Drives MainActivity through UnityAgent and reads its replies back with UnityLog. Each test
 * starts from a set-up activity whose posted SDK init has run, with the log then cleared, so
 * counts hold only the test's own messages. Tests read what MainActivity handed GameSdkProxy
 * through userExtData and steer payment with setPaid.
 */
package com.bilibili.priconne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obratix.android.uo.ObraTixErrorCode;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Each feature as the game's scripts run it: calls on UnityAgent, answers read from the Unity stand-in.
 * MainActivity is never destroyed here: its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Order JSON for pay, package-visible so StartExample can reuse it; one pay test swaps star
	 * for "one" and expects failure code 1.
	 */
	static final String ORDER = "{\"totalFee\":\"600\",\"star\":\"1\",\"orderId\":\"A1\",\"proName\":\"Gems\","
			+ "\"proDesc\":\"60 gems\",\"url\":\"http://localhost/notify\",\"orderSign\":\"sign\",\"extInfo\":\"ext\"}";
	private static final String TIMEOUT = "登录信息超时，请退出游戏重新登录";

	private final GameSdkProxy sdk = GameSdkProxy.sharedInstance();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private UnityAgent agent;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		activity = controller.get();
		agent = UnityAgent.getInstance();
		ShadowLog.clear();
	}

	/** The SDK's one instance outlives each test's app: sign out and set it back to unpaid. */
	@After
	public void resetSdk() {
		sdk.logout(activity);
		sdk.setPaid(false);
	}

	@Test
	public void loginSendsTheUserAndReplaysTheStoredOne() throws Exception {
		agent.login();
		JSONObject user = UnityLog.lastData("Login_result");
		assertEquals(activity.getPackageName(), user.getString("packageName"));
		assertTrue(agent.isLogined());

		agent.loginWeChat();
		JSONObject replayed = UnityLog.lastData("Login_result");
		// GameSdkProxy.login makes a new random session id on every call, so an equal token shows
		// loginWeChat sent the stored sign-in again rather than signing in anew.
		assertEquals(user.getString("uid"), replayed.getString("uid"));
		assertEquals(user.getString("token"), replayed.getString("token"));
		assertEquals(Arrays.asList(0, 0), UnityLog.codes("Login_result"));
	}

	@Test
	public void loginQQBeforeInitSignsInOnceInitIsDone() throws Exception {
		ActivityController<MainActivity> notInitialized = Robolectric.buildActivity(MainActivity.class).create();
		UnityAgent.getInstance().loginQQ();
		// create() alone leaves the posted init unanswered, so loginQQ gets no reply yet; it is
		// held, and once idle runs the init answer exactly one successful Login_result follows.
		assertTrue(UnityLog.codes("Login_result").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList(0), UnityLog.codes("Login_result"));
		assertTrue(notInitialized.get().isLogined());
	}

	@Test
	public void failedLoginSendsTheErrorAndChannel25ReportsSuccessAsOk() throws Exception {
		// Calls the failed-sign-in callback directly, since GameSdkProxy.login never fails; the
		// reply has code 1, errorCode -104 and the message in the form message(code).
		activity.onLoginFailed(ObraTixErrorCode.loginFailed(500, "timeout"));
		assertEquals(Collections.singletonList(1), UnityLog.codes("Login_result"));
		JSONObject error = UnityLog.lastData("Login_result");
		assertEquals(-104, error.getInt("errorCode"));
		assertEquals("timeout(500)", error.getString("errorMessage"));

		// BSGameInfo is shared and channelId is read when login runs, so this applies at once; for
		// channel 25 the reply's sendCode is 1 while errorCode is 0.
		com.obratix.android.uo.BSGameInfo.getInstance().channelId = "25";
		agent.login();
		assertEquals(Arrays.asList(1, 1), UnityLog.codes("Login_result"));
		assertEquals(0, UnityLog.lastData("Login_result").getInt("errorCode"));
	}

	@Test
	public void accountSwitchGoesBackToTitleAndStopsDataCollection() throws Exception {
		agent.login();
		agent.StartDataCollect();
		assertTrue(activity.isDataCollecting);

		// A second sign-in while signed in counts as an account switch: Back_To_Title code 0, no
		// new Login_result, collection stopped.
		activity.onLoginSuccess(new User("another", "session"));
		assertEquals(Collections.singletonList(0), UnityLog.codes("Back_To_Title"));
		assertEquals(1, UnityLog.codes("Login_result").size());
		assertFalse(activity.isDataCollecting);
		agent.login();
		assertEquals("another", UnityLog.lastData("Login_result").getString("uid"));
	}

	@Test
	public void logoutGoesBackToTitleAndStopsDataCollection() throws Exception {
		// Before sign-in StartDataCollect leaves collection off, so the order login then
		// StartDataCollect matters.
		agent.StartDataCollect();
		assertFalse(activity.isDataCollecting);
		agent.login();
		agent.StartDataCollect();
		assertTrue(activity.isDataCollecting);

		agent.logout();
		assertEquals(Collections.singletonList(1), UnityLog.codes("Back_To_Title"));
		assertFalse(activity.isDataCollecting);
		assertFalse(agent.isLogined());
	}

	@Test
	public void exitShowsTheGameExit() throws Exception {
		agent.exitGame();
		assertEquals(Collections.singletonList(0), UnityLog.codes("Show_Exit_Game"));
	}

	@Test
	public void exitBeforeInitIsHeldAndReplayedOnce() throws Exception {
		Robolectric.buildActivity(MainActivity.class).create();
		UnityAgent.getInstance().exitGame();
		UnityAgent.getInstance().exitGame();
		// Two exit calls made while init is pending give one message, and not the moment init
		// answers: idle() runs only what is due now, so the replay is delayed, by at most 500 ms.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UnityLog.codes("Show_Exit_Game").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(Collections.singletonList(0), UnityLog.codes("Show_Exit_Game"));
	}

	@Test
	public void roleReportsReachTheSdk() {
		// Times come in as strings; the create time reaches the SDK with three zeros appended,
		// 1700000000 becoming 1700000000000, and roleId is parsed to the int 1001.
		agent.createRole("1001", "Hero", "1700000000");
		UserExtData created = sdk.userExtData;
		assertEquals(UserExtData.Type.CreateRole, created.type);
		assertEquals(1001, created.role.roleId);
		assertEquals("1700000000000", created.role.roleCreateTime);
		// A level-up before notifyZone is not passed on: the SDK still holds the same CreateRole
		// object.
		agent.levelUp(2, "1700000100");
		assertSame(created, sdk.userExtData);

		agent.notifyZone("1001", "Hero", "1700000000", 3);
		assertEquals(UserExtData.Type.EnterServer, sdk.userExtData.type);
		assertEquals("3197", sdk.userExtData.server.serverId);
		// Index 0 is this call's entry, since @Before cleared the log.
		assertEquals("onUserLogin 99 0 uo_3_1001 1001", ShadowLog.getLogsForTag("TP2Sdk").get(0).msg);

		agent.levelUp(4, "1700000100");
		assertEquals(UserExtData.Type.LevelUp, sdk.userExtData.type);
		assertEquals(4, sdk.userExtData.role.level);
		// Unlike the create time, the level-up time is kept as given, without zeros added.
		assertEquals("1700000100", sdk.userExtData.role.roleLevelupTime);
	}

	@Test
	public void payNeedsSignInAndARole() throws Exception {
		agent.pay(ORDER);
		assertEquals(TIMEOUT, ShadowToast.getTextOfLatestToast());
		agent.login();
		// The reset clears the first toast, so the next check needs a new one: signed in but with
		// no role, pay still refuses.
		ShadowToast.reset();
		agent.pay(ORDER);
		assertEquals(TIMEOUT, ShadowToast.getTextOfLatestToast());
		assertTrue(UnityLog.codes("Pay_result").isEmpty());
	}

	@Test
	public void payAnswersWithTheSdkOrderOrTheError() throws Exception {
		agent.login();
		agent.notifyZone("1001", "Hero", "1700000000", 3);
		agent.pay(ORDER);
		// GameSdkProxy.pay fails while paid is false, reported as code 1 with errorCode -203.
		assertEquals(-203, UnityLog.lastData("Pay_result").getInt("errorCode"));

		sdk.setPaid(true);
		agent.pay(ORDER);
		// GameSdkProxy returns "bs" plus the order's trade number as bs_out_trade_no, so orderId
		// A1 comes back as bsA1.
		assertEquals("bsA1", UnityLog.lastData("Pay_result").getString("sdkOrderId"));

		// The SDK now pays, so this failure, the third code in 1, 0, 1, comes from the unreadable
		// star value, not from the SDK.
		agent.pay(ORDER.replace("\"star\":\"1\"", "\"star\":\"one\""));
		assertEquals(Arrays.asList(1, 0, 1), UnityLog.codes("Pay_result"));
	}

	@Test
	public void idsAndInfo() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		assertEquals("860000000000001", agent.getDeviceId());
		assertEquals(3, agent.GetCHANNELID());
		assertEquals(2, agent.GetPlatForm());
		assertEquals("3197", agent.GetServerID());
		assertEquals("local", agent.getServerInfo());
		assertEquals("release", agent.getPurposeInfo());
		assertEquals(activity.getExternalFilesDir(null).getPath(), agent.GetSharePicturePath());
		assertEquals(activity.getPackageName(), MainActivity.getAppProcessName(null));
	}

	@Test
	public void savePictureCopiesTheImageIntoTheAlbum() throws Exception {
		File picture = new File(agent.GetSharePicturePath(), "share.png");
		byte[] image = "not really a png".getBytes(StandardCharsets.UTF_8);
		Files.write(picture.toPath(), image);

		agent.savePicture(picture.getPath());
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share.png");
		assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		assertEquals(Collections.singletonList(0), UnityLog.codes("SavePicture_RESULT"));
	}

	@Test
	public void storagePermissionIsReportedOrRequested() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		agent.CheckRWPermissions();
		assertEquals(Collections.singletonList(0), UnityLog.codes("RequestRWPermissions"));

		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		agent.CheckRWPermissions();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// READ_PHONE_STATE was never granted, so the request holds it and the denied
		// WRITE_EXTERNAL_STORAGE, in requestPermissions order, while the granted
		// READ_EXTERNAL_STORAGE is left out.
		assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				request.requestedPermissions);
		// Robolectric never answers a request, so the test delivers the result: phone state denied
		// and write granted give code 1.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
		assertEquals(Arrays.asList(0, 1), UnityLog.codes("RequestRWPermissions"));
	}

	@Test
	public void webPageShowsTheUrlAndTellsItsClose() throws Exception {
		agent.openWebContainer("http://localhost/notice", true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// BSWebContainer sets the WebView as the dialog's content view, so it is the first child
		// of android.R.id.content.
		WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost/notice", shadowOf(page).getLastLoadedUrl());
		assertTrue(UnityLog.codes("CloseWebContainer").isEmpty());

		dialog.dismiss();
		// Dialog delivers its dismiss listener through a posted message, so CloseWebContainer
		// arrives only after the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList(0), UnityLog.codes("CloseWebContainer"));
	}

	@Test
	public void closeAccountSignsOutOrReportsTheFailure() throws Exception {
		agent.closeAccountWithUserInfo("3197");
		assertEquals(Collections.singletonList(1), UnityLog.codes("CloseAccountWithUserInfo"));

		agent.login();
		String uid = UnityLog.lastData("Login_result").getString("uid");
		// Clears the failure and the first Login_result so the following counts and lastData see
		// only the second attempt.
		ShadowLog.clear();
		agent.closeAccountWithUserInfo("3197");
		assertEquals(Collections.singletonList(0), UnityLog.codes("CloseAccountWithUserInfo"));
		assertEquals(Collections.singletonList(1), UnityLog.codes("Back_To_Title"));
		assertFalse(agent.isLogined());
		agent.login();
		// Closing the account removes GameSdkProxy's stored user id, so the next login makes a new
		// one.
		assertNotEquals(uid, UnityLog.lastData("Login_result").getString("uid"));
	}

	@Test
	public void lifecycleReachesTheAntiCheatSdk() {
		// Relies on @Before's clear, so only this pause and resume are in the TP2Sdk log, at 0 and
		// 1.
		controller.pause().resume();
		assertEquals("onAppPause", ShadowLog.getLogsForTag("TP2Sdk").get(0).msg);
		assertEquals("onAppResume", ShadowLog.getLogsForTag("TP2Sdk").get(1).msg);
	}

	@Test
	public void gameLogsAreWritten() {
		agent.onRegister("player1");
		agent.onLogin("player1");
		agent.unityLog("scene loaded");
		assertEquals("onRegister:player1", ShadowLog.getLogsForTag("UnityAgent").get(0).msg);
		assertEquals("onLogin:player1", ShadowLog.getLogsForTag("UnityAgent").get(1).msg);
		assertEquals("unityLog:scene loaded", ShadowLog.getLogsForTag("UnityAgent").get(2).msg);
	}
}
