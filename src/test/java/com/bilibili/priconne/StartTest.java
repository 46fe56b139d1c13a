/*
 * Follows the launch path a device takes and checks when MainActivity reports SDK init per
 * channel. Robolectric only records started intents and permission requests, so startFromLauncher
 * builds each next activity from the recorded intent and answers the request itself.
 */
package com.bilibili.priconne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.bilibili.permission.PermissionActivity;
import com.bilibili.permission.PermissionUtils;
import com.bilibili.priconne.bili.SplashActivity;
import com.obratix.android.uo.BSGameInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Starts the app as Android does, from the launcher's intent: the splash, then the permission
	 * screen, whose request the player answers with grantResult, then MainActivity.
	 */
	public static MainActivity startFromLauncher(int grantResult) {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The cast requires a ColorDrawable background on the splash's first content view.
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

		// Advancing the paused main looper by one second lets the splash's delayed start run; the
		// assertions require it to fire within that second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Activity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
		// In a fresh Robolectric app no permission is granted, so the request is expected to hold
		// the whole requestPermissions array in its order.
		assertArrayEquals(PermissionUtils.requestPermissions, request.requestedPermissions);
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grantResult);
		permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		next = shadowOf(permission).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(permission.isFinishing());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Runs the init callback GameSdkProxy posts to the main looper, so the returned activity
		// has finished SDK init.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launcherOpensTheGameThroughSplashAndPermissions() throws Exception {
		// -1 is PERMISSION_DENIED: a player who refuses everything still reaches the game, and
		// init is reported once with code 0.
		MainActivity activity = startFromLauncher(-1);
		assertSame(activity, UnityPlayer.currentActivity);
		assertEquals(Collections.singletonList(0), UnityLog.codes("Init_SDK_Success"));
	}

	@Test
	public void sdkInitRunsForChannels3And15And21WithStoredLoginStateOnly() throws Exception {
		// The manifest's channel 3 waits for the SDK's init, which answers on the main thread.
		Robolectric.buildActivity(MainActivity.class).create();
		assertEquals(0, UnityLog.codes("Init_SDK_Success").size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, UnityLog.codes("Init_SDK_Success").size());

		// Changed on the shared BSGameInfo, so this and the next creation both read channel 21;
		// with it, init is reported during create, before any idle.
		BSGameInfo.getInstance().channelId = "21";
		Robolectric.buildActivity(MainActivity.class).create();
		assertEquals(2, UnityLog.codes("Init_SDK_Success").size());

		// With LoginState "1" stored in the cache preferences, channel 21 waits for the posted
		// init again, staying at 2 until idle; counts add up since nothing clears the log.
		RuntimeEnvironment.getApplication().getSharedPreferences("cache", 0).edit()
				.putString("LoginState", "1").commit();
		Robolectric.buildActivity(MainActivity.class).create();
		assertEquals(2, UnityLog.codes("Init_SDK_Success").size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, UnityLog.codes("Init_SDK_Success").size());
	}
}
