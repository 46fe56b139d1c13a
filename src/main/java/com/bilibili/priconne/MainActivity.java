/*
 * Connects a Unity game to the GameSdkProxy singleton. Unity calls the public methods (login, pay,
 * exitGame, role reports), this activity forwards them to the proxy, and each outcome goes back
 * through UnityAgent.SendMessageToUnity as an event id, a status code and a JSON string.
 * Initialization depends on the channel id: some channels wait for an asynchronous proxy init,
 * while the rest are marked ready at once. A login or exit requested before init finishes is
 * replayed afterwards, through the showLogin argument and the showExit flags. The shared fields
 * initOk, loginType, m_user, m_role and m_server decide which path login, pay and levelUp take,
 * and every lifecycle callback is passed on to the proxy.
 */
package com.bilibili.priconne;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bilibili.permission.PermissionUtils;
import com.bilibili.save.SaveUtils;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.BSWebContainer;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.tencent.tersafe2.TP2Sdk;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing UserListener lets onCreate register this activity with the proxy, so SDK login,
 * login failure and logout arrive in onLoginSuccess, onLoginFailed and onLogout.
 */
public class MainActivity extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback, UserListener
{
	private static final String MERCHANT_ID = "1";
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String APP_KEY = "";
	/**
	 * Static, and filled from getPackageName in onCreate, so it is empty until the first onCreate
	 * runs; it goes into every login JSON and is returned by getAppProcessName.
	 */
	private static String AppPackageName = "";

	private static long m_userId;
	private static String m_userName = "";
	/**
	 * getServer builds the single server record from these fixed values, and GetServerID returns
	 * the same id to Unity.
	 */
	private static final String SERVER_ID = "3197";
	private static final String SERVER_NAME = "bilibili区";
	private static final String TAG = "MainActivity";
	private static final int LOGIN = 1;
	/**
	 * Set by notifyZone and cleared by onLogout; levelUp does nothing and pay refuses while it is
	 * null.
	 */
	private UserExtData.Role m_role;
	/**
	 * Created lazily by getServer, which only createRole, notifyZone and levelUp call, so pay
	 * refuses until one of them has run.
	 */
	private UserExtData.Server m_server;

	/**
	 * Last user delivered by onLoginSuccess. login, loginQQ and loginWeChat resend its uid and
	 * token without opening the SDK UI, and onLogout clears it.
	 */
	private User m_user;
	private UnityAgent m_agent;
	GameSdkProxy gameSdkProxy;

	/**
	 * Becomes true after either init path succeeds or after any login success; until then login
	 * and exitGame run UoSdkInit first.
	 */
	private boolean initOk = false;
	/**
	 * showExit marks an exit request made before init. showExitIsRunning keeps the init paths from
	 * queuing more than one SHOWEXIT message for it.
	 */
	private boolean showExit = false;
	private boolean showExitIsRunning = false;
	private static final int SHOWEXIT = 2;

	private PermissionUtils.PermissionGrant mGrant;

	//权限申请
	public void CheckRWPermissions() {
		// Below API 23 there are no runtime permissions, so success is reported directly;
		// otherwise the result arrives later in onRequestPermissionsResult.
		Log.i(TAG,"checkRWPermission():"+ Build.VERSION.SDK_INT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.i(TAG,"checkRWPermission()");
			if(!PermissionUtils.CheckPermissions(this)){
				PermissionUtils.requestMultiPermissions(this, mGrant);
			}
			else
			{
				UnityAgent.SendMessageToUnity(UnityAgent.RequestRWPermissions, UnityAgent.SUCCESS, "" );
			}
		}
		else
		{
			Log.i(TAG,"Build.VERSION.SDK_INT:"+Build.VERSION.SDK_INT);
			UnityAgent.SendMessageToUnity(UnityAgent.RequestRWPermissions, UnityAgent.SUCCESS, "" );
		}
	}


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grantResults.length; i++) {
            // Denied permissions are collected for the log only.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                sb.append(permissions[i] + "\n");
            }
        }


        Log.i(TAG,"request permissions result:" + sb.toString());
		// Only the first entry decides the outcome, so later denied permissions still report
		// SUCCESS. An empty result array, as from a cancelled request, reports FAILED.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			UnityAgent.SendMessageToUnity(UnityAgent.RequestRWPermissions, UnityAgent.SUCCESS, "" );
		}
		else
		{
			UnityAgent.SendMessageToUnity(UnityAgent.RequestRWPermissions, UnityAgent.FAILED, "" );
		}
    }
	/**
	 * Holds the onCreate bundle for channel "1" until UoSdkInit hands it to the proxy and clears
	 * it.
	 */
	Bundle uc_SavedInstanceState;
	public static final int OK = 1;
	/**
	 * 0 selects the default login, and 1 and 2 are set by loginQQ and loginWeChat. It picks the
	 * proxy login overload and the TP2Sdk platform in notifyZone.
	 */
	int loginType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The grant callback is empty; the outcome of a request made with it is handled in
		// onRequestPermissionsResult.
		mGrant = new PermissionUtils.PermissionGrant() {
			@Override
			public void onPermissionGranted(int requestCode) {

			}
		};
		Log.i(TAG, "onCreate() ");
		gameSdkProxy = GameSdkProxy.sharedInstance();
		// Registered before UoSdkInit, because an init path can already start a login whose result
		// comes to this listener.
		gameSdkProxy.setUserListener(this);
		// For channel "1" the proxy's onCreate is deferred until UoSdkInit has marked init done;
		// for every other channel it is called right after UoSdkInit starts.
		if("1".equals(BSGameInfo.getInstance().channelId)) {
			// UC渠道：先保存Bundle，初始化完成后再调用SDK的onCreate
			Log.i(TAG, "UC save Bundle : " + savedInstanceState);
			uc_onCreate = true;
			uc_SavedInstanceState = savedInstanceState;
		}
		UoSdkInit(false);

		if(!"1".equals(BSGameInfo.getInstance().channelId)) {
			gameSdkProxy.onCreate(this, savedInstanceState);
		}

		m_agent = new UnityAgent(this);
		AppPackageName = getPackageName();
		PackageManager pm = this.getPackageManager();

		try
		{
			_strAPPID = BSGameInfo.getInstance().appId;
			_strCPID = BSGameInfo.getInstance().cpId;
			// A non-numeric channel id, or a null metaData bundle, throws here. The catch then
			// leaves the remaining fields at their defaults, for example _iPlatform_ID at 0.
			_iCHANNELID = Integer.parseInt(BSGameInfo.getInstance().channelId);
			ApplicationInfo applicationInfo = pm.getApplicationInfo(this.getPackageName(),
					PackageManager.GET_META_DATA);
			_iPlatform_ID = applicationInfo.metaData.getInt("GAME_PlatformID");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Log.i(TAG, "unity _iCHANNELID~~~~~~~  " + _iCHANNELID + " ~~~ _iPlatform_ID ~~: " + _iPlatform_ID + "  ~~~~AppPackageName~~~ " + AppPackageName);
	}

	private void checkPermission() {
		Log.i(TAG,"checkPermission()");
		// Asks for the whole PermissionUtils.requestPermissions set only when
		// CheckNotGrantedPermissions returns false.
		if(!PermissionUtils.CheckNotGrantedPermissions(this)) {
			PermissionUtils.requestMultiPermissions(this, mGrant);
		}
	}

	/**
	 * First step of a chain: phone permission, then CheckWriteStorage, then CheckEnd. When the
	 * permission is missing, a dialog explains it, and either button continues the chain.
	 */
	private void CheckReadPhone(final boolean showLogin){
		//电话权限
		if (!PermissionUtils.CheckPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE})){
			//显示手动申请弹出框,自己自定义内容
			PermissionUtils.openNoGrantedPermissionMessage(MainActivity.this,"【电话权限 - 获取手机识别码】","为了识别您的设备，了解产品适配性，维护基础功能的正常运行，我们需要申请您设备的电话权限。", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CheckWriteStorage(showLogin);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Rebuilds the shared static PermissionUtils.requestPermissions without this
					// permission, so the request made later in CheckEnd and in checkPermission no
					// longer includes it.
					ArrayList<String> requestPermissions = new ArrayList<String>();
					for( int i = 0; i < PermissionUtils.requestPermissions.length; i++)
					{
						if(PermissionUtils.requestPermissions[i]!=Manifest.permission.READ_PHONE_STATE)
						{
							requestPermissions.add(PermissionUtils.requestPermissions[i]);
						}
					}
					PermissionUtils.requestPermissions = requestPermissions.toArray(new String[requestPermissions.size()]);
					CheckWriteStorage(showLogin);
				}
			});
		}else{
			CheckWriteStorage(showLogin);
		}
	}


	private void CheckWriteStorage(final boolean showLogin){
		//相册权限
		if (!PermissionUtils.CheckPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
			//显示手动申请弹出框,自己自定义内容
			PermissionUtils.openNoGrantedPermissionMessage(MainActivity.this,"【相册权限】","为了您能正常使用上传、分享功能，保障产品功能正常运行，我们需要申请您设备的相册权限。", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CheckEnd(showLogin);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ArrayList<String> requestPermissions = new ArrayList<String>();
					for( int i = 0; i < PermissionUtils.requestPermissions.length; i++)
					{
						if(PermissionUtils.requestPermissions[i]!=Manifest.permission.WRITE_EXTERNAL_STORAGE)
						{
							requestPermissions.add(PermissionUtils.requestPermissions[i]);
						}
					}
					PermissionUtils.requestPermissions = requestPermissions.toArray(new String[requestPermissions.size()]);
					CheckEnd(showLogin);
				}
			});
		}else{
			CheckEnd(showLogin);
		}
	}

	/**
	 * Runs the same post-init steps as UoSdkInit and also requests the remaining runtime
	 * permissions on API 23 and above.
	 */
	private void CheckEnd(final boolean showLogin)
	{
		GameSdkProxy.sharedInstance().channelid();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermission();
		}

		// An exit asked for before init is replayed 500 ms later through the handler's SHOWEXIT
		// case, which resets both flags.
		if (showExit && showExitIsRunning == false) {
			showExitIsRunning = true;
			Message m = new Message();
			m.arg1 = SHOWEXIT;
			handler.sendMessageDelayed(m, 500);
		}
		if (showLogin) {
			// loginType 1 or 2 uses the typed login overload; any other value opens the default
			// login UI.
			if (loginType == 1 || loginType == 2) {
				gameSdkProxy.login(this, loginType);
			} else {
				//手动登录
				gameSdkProxy.login(this);
			}
		}
		// INIT_RESULT SUCCESS is sent whether or not a login was started.
		UnityAgent.SendMessageToUnity(UnityAgent.INIT_RESULT, UnityAgent.SUCCESS, "");
	}

	private void UoSdkInit(final boolean showLogin) {
		Log.i(TAG, "UoSdkInit: showLogin  ~~~~~" + showLogin);
		// Channel "21" uses the asynchronous proxy init only when the "cache" preferences hold a
		// non-empty LoginState; otherwise it falls through to the local path. Channels "3" and
		// "15" always use the asynchronous init.
		if (("21".equals(BSGameInfo.getInstance().channelId))){
			SharedPreferences loginStateShared = getSharedPreferences("cache",  MODE_PRIVATE );
			if(!loginStateShared.getString("LoginState","").equals("")) {
				UoSdkInitChannel(showLogin);
				return;
			}
		}else if("3".equals(BSGameInfo.getInstance().channelId) || "15".equals(BSGameInfo.getInstance().channelId)){
			UoSdkInitChannel(showLogin);
			return;
		}

		// No proxy init call is made on this path; the activity is simply marked ready.
		initOk = true;
		Log.i(TAG, "UoSdkInit: onSuccess  ");
		GameSdkProxy.sharedInstance().channelid();

		if (showExit && showExitIsRunning == false) {
			showExitIsRunning = true;
			Message m = new Message();
			m.arg1 = SHOWEXIT;
			handler.sendMessageDelayed(m, 500);
		}
		if (showLogin) {
			if (loginType == 1 || loginType == 2) {
				gameSdkProxy.login(this, loginType);
			} else {
				//手动登录
				gameSdkProxy.login(this);
			}
		}
		UnityAgent.SendMessageToUnity(UnityAgent.INIT_RESULT, UnityAgent.SUCCESS, "");

		// Forwards the deferred onCreate once, then clears the flag and the bundle so that later
		// UoSdkInit calls from login or exitGame do not repeat it.
		if("1".equals(BSGameInfo.getInstance().channelId) && uc_onCreate) {
			// UC渠道：初始化完成后补调SDK的onCreate
			Log.i(TAG, "UoSdkInit: UC onCreate()");
			gameSdkProxy.onCreate(this, uc_SavedInstanceState);
			uc_SavedInstanceState = null;
			uc_onCreate = false;
		}
	}

	/**
	 * onSuccess repeats the local success steps. onFailed goes back to UoSdkInit, which for
	 * channels "3" and "15", and for "21" with a saved LoginState, calls this method again, so
	 * init is retried after each failure.
	 */
	private void UoSdkInitChannel(final boolean showLogin) {
		Log.i(TAG, "UoSdkInit: showLogin  ~~~~~" + showLogin);
		gameSdkProxy.init(this, new CallbackListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				initOk = true;
				Log.i(TAG, "UoSdkInit: onSuccess  ");
				GameSdkProxy.sharedInstance().channelid();

				if (showExit && showExitIsRunning == false) {
					showExitIsRunning = true;
					Message m = new Message();
					m.arg1 = SHOWEXIT;
					handler.sendMessageDelayed(m, 500);
				}
				if (showLogin) {
					if (loginType == 1 || loginType == 2) {
						gameSdkProxy.login(MainActivity.this, loginType);
					} else {
						//手动登录
						gameSdkProxy.login(MainActivity.this);
					}
				}
				UnityAgent.SendMessageToUnity(UnityAgent.INIT_RESULT, UnityAgent.SUCCESS, "");
			}

			@Override
			public void onFailed(ObraTixError obraTixError) {
				Log.i(TAG, "UoSdkInit: onFailed : " + obraTixError.getErrorMessage());
				UoSdkInit(showLogin);
			}
		});
	}
	/**
	 * The handler switches on arg1, not on what: OK (1) opens the default login, and SHOWEXIT (2)
	 * clears both exit flags before running the exit flow.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			Log.i(TAG, "UoSdkInit onSuccess()  Handler ~~~~" + msg.arg1);
			switch (msg.arg1) {
				case OK:
					gameSdkProxy.login(MainActivity.this);
					break;
				case SHOWEXIT:
					showExit = false;
					showExitIsRunning = false;
					sdkExit();
					break;
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "onDestroy() ");
		super.onDestroy();
		gameSdkProxy.onDestroy(this);
		// The process is ended right after the proxy's onDestroy, so nothing runs after the
		// activity is destroyed.
		System.exit(0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Log.i(TAG, "onSaveInstanceState() ");
		super.onSaveInstanceState(outState);
		gameSdkProxy.onSaveInstanceState(this, outState);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		Log.i(TAG, "onNewIntent() ");
		super.onNewIntent(intent);
		gameSdkProxy.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		gameSdkProxy.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		gameSdkProxy.onStart(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		gameSdkProxy.onRestart(this);
	}

	@Override
	protected void onPause()
	{
		// TP2Sdk hears of a pause before any other handling and of a resume after the proxy has
		// handled it.
		TP2Sdk.onAppPause();
		super.onPause();
		gameSdkProxy.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		gameSdkProxy.onResume(this);
		TP2Sdk.onAppResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		gameSdkProxy.onStop(this);
	}

	private String _strAPPID = "";
	private String _strCPID = "";
	private int _iCHANNELID;
	private int _iPlatform_ID;

	public String GetAPPID()
	{
		return _strAPPID;
	}

	public String GetCPID()
	{
		return _strCPID;
	}

	/**
	 * Returns the channel id from the proxy, not the _iCHANNELID value parsed in onCreate.
	 */
	public int GetCHANNELID()
	{
		Log.i(TAG, "GetCHANNELID() ");
		return gameSdkProxy.channelid();
	}

	public int GetPlatForm()
	{
		Log.i(TAG, "GetPlatForm() ");
		return _iPlatform_ID;
	}

	// ---------------------------------------------
	// -------------登录注销接口部分---------------------
	// ---------------------------------------------

	public void login()
	{
		// Resets the login type to the default. If the activity is initialized and a user is
		// cached, the cached token is resent. If it is not initialized, UoSdkInit(true) opens the
		// login once init succeeds.
		loginType = 0;
		if (initOk) {
			if (m_user != null) {
				LoginSuccessNoLoginUI(m_user);
			} else {
				gameSdkProxy.login(this);
			}
		}else {
			UoSdkInit(true);
		}
	}
	/**
	 * Sends the same uid, token and packageName as onLoginSuccess, but without the errorCode field
	 * and always with SUCCESS, including for channel "25".
	 */
	private void LoginSuccessNoLoginUI(User user) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", user.userID);
			json.put("token", user.sessionid);
			json.put("packageName", AppPackageName);

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT, UnityAgent.SUCCESS, json.toString());
	}

	public void loginQQ() {
		loginType = 1;
		if (initOk) {
			if (m_user != null) {
				Log.i(TAG, "LoginSuccessNoLoginUI");
				LoginSuccessNoLoginUI(m_user);
			} else {
				Log.i(TAG, "Login Login");
				gameSdkProxy.login(this, loginType);
			}
		}else {
			UoSdkInit(true);
		}
	}

	public void loginWeChat() {
		loginType = 2;
		if (initOk) {
			if (m_user != null) {
				// The proxy login check is called here, but its boolean result is not used; the
				// cached user is resent either way.
				gameSdkProxy.isLogin(this);
				LoginSuccessNoLoginUI(m_user);
			} else {
				gameSdkProxy.login(this, loginType);
			}
		}else{
			UoSdkInit(true);
		}
	}

	public void logout()
	{
		Log.i(TAG, "logout()");
		gameSdkProxy.logout(this);
	}

	public void exitGame()
	{
		// A second exit request while one is pending is ignored.
		if(showExit == true) {
			Log.i(TAG, "showExit()  is Running....");
			return;
		}

		if(initOk)
			sdkExit();
		else{
			// Exit waits for init: the init success path queues the SHOWEXIT message, which calls
			// sdkExit after 500 ms.
			Log.i(TAG, "showExit()  must to Init()....");
			showExit = true;
			UoSdkInit(false);
		}
	}

	private void sdkExit() {
		// When the SDK has no exit dialog of its own, onNo3rdExiterProvide asks Unity to show one.
		// onExit destroys the proxy, finishes the activity and ends the process.
		gameSdkProxy.exit(this, new ExiterListener() {
			@Override
			public void onNo3rdExiterProvide() {
				UnityAgent.SendMessageToUnity(UnityAgent.SHOW_EXIT_GAME, UnityAgent.SUCCESS, "");
			}

			@Override
			public void onExit() {
				gameSdkProxy.destroy(MainActivity.this);
				finish();
				System.exit(0);
			}
		});
	}

	public static String getAppProcessName(Context context)
	{
		// The context argument is ignored; the value is the package name stored in onCreate, and
		// empty before it runs.
		return AppPackageName;
	}

	private UserExtData.Server getServer() {
		if (m_server == null) {
			// The merchant id goes in the third slot, and the server name is passed twice.
			m_server = new UserExtData.Server(SERVER_ID, SERVER_NAME,
					MERCHANT_ID, SERVER_NAME);
		}
		return m_server;
	}

	public void createRole(String zoneId, String zoneName, String roleCreateTime)
	{
		Log.i(TAG, "createRole: " + zoneId + " " + zoneName + " " + roleCreateTime);
		// zoneId fills the role-ID slot and must parse as a long; otherwise NumberFormatException
		// reaches the caller. New roles are reported at level 1.
		UserExtData.Role role = new UserExtData.Role(Long.parseLong(zoneId),// 角色ID(必填)
				zoneName,// 角色名称(必填)
				1);// 玩家角色等级
		// Appending "000" multiplies the numeric text by 1000, so "1600000000" becomes
		// "1600000000000".
		role.roleCreateTime = roleCreateTime + "000";
		UserExtData data = new UserExtData(UserExtData.Type.CreateRole,
				role,
				getServer(), "vip0", 100);
		gameSdkProxy.setUserExtData(this, data);
	}

	public void notifyZone(String zoneId, String zoneName, String roleCreateTime, int level)
	{
		Log.i(TAG, "notifyZone: " + zoneId + " " + zoneName + " " + roleCreateTime + " " + level);
		// Kept in m_role, because levelUp changes this object and pay requires it to exist.
		m_role = new UserExtData.Role(Long.parseLong(zoneId),// 角色ID(必填)
				zoneName,// 角色名称(必填)
				level);// 玩家角色等级
		m_role.roleCreateTime = roleCreateTime + "000";
		UserExtData data = new UserExtData(UserExtData.Type.EnterServer,
				m_role,
				getServer(), "vip0", 100);
		gameSdkProxy.setUserExtData(this, data);

		// 登录平台：1=QQ，2=微信，99=其他
		int platform = ENTRYID.ENTRY_ID_OTHERS;
		 if(loginType == 1 )
			platform = ENTRYID.ENTRY_ID_QZONE;
		else if(loginType == 2)
			platform = ENTRYID.ENTRY_ID_MM;

		// The user id passed to TP2Sdk combines the proxy channel id and the zone, so channel 3
		// with zone "1001" gives "uo_3_1001".
		TP2Sdk.onUserLogin(platform, 0, "uo_"+ GetCHANNELID()+"_"+zoneId, zoneId);
	}

	public void levelUp(int newLevel, String roleLevelupTime)
	{
		// Level changes are dropped until notifyZone has stored a role.
		if(m_role == null)
			return;

		Log.i(TAG, "levelUp: " + newLevel + " " + roleLevelupTime);
		m_role.level = newLevel;
		// The level-up time is passed as given, without the three zeros that createRole and
		// notifyZone append.
		m_role.roleLevelupTime = roleLevelupTime;
		UserExtData data = new UserExtData(UserExtData.Type.LevelUp,
				m_role,
				getServer(), "vip0", 100);
		gameSdkProxy.setUserExtData(this, data);

	}

	// *****************************************************************************
	// * 支付
	// *****************************************************************************
	public void pay(String json)
	{
		// Both early returns only show a toast; Unity receives no PAY_RESULT for them.
		if (!gameSdkProxy.isLogin(this)) {
			makeToast("登录信息超时，请退出游戏重新登录");
			return;
		}

		if (m_role == null || m_server == null) {
			makeToast("登录信息超时，请退出游戏重新登录");
			return;
		}

		try {
			JSONObject json_Pay = new JSONObject(json);
			// getString coerces JSON numbers to text, so {"totalFee":600} yields "600" and then
			// 600. A missing key or non-integer text throws and ends in the FAILED branch below.
			int moneyAmount = Integer.parseInt(json_Pay.getString("totalFee"));// 价格
			int productCount = Integer.parseInt(json_Pay.getString("star"));// 商品个数
			String tradeNo = json_Pay.getString("orderId");// 订单号
			String productName = json_Pay.getString("proName");// 商品名
			// The product description is read only so that a missing proDesc key fails the order;
			// its value is not used.
			json_Pay.getString("proDesc");// 商品描述
			String notify_url = json_Pay.getString("url");// 支付回调地址
			String order_sign = json_Pay.getString("orderSign");// 订单签名
			String extInfo = json_Pay.getString("extInfo");// 额外数据

			OrderInfo orderInfo = new OrderInfo();

			orderInfo.moneyAmount = moneyAmount;
			orderInfo.productName = productName;
			orderInfo.productCount = productCount;
			orderInfo.tradeNo = tradeNo;
			// The order subject repeats the product name.
			orderInfo.subject = productName;
			orderInfo.notify_url = notify_url;
			orderInfo.order_sign = order_sign;
			orderInfo.extInfo = extInfo;

			gameSdkProxy.pay(this, orderInfo, new CallbackListener() {
				@Override
				public void onSuccess(Bundle bundle)
				{
					JSONObject json = new JSONObject();
					try {
						// The SDK order number is read from the bundle key "bs_out_trade_no" and
						// returned to Unity as sdkOrderId.
						json.put("sdkOrderId", bundle.getString("bs_out_trade_no"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT, UnityAgent.SUCCESS, json.toString());
				}

				@Override
				public void onFailed(ObraTixError obraTixError)
				{
					JSONObject json = new JSONObject();
					try {
						json.put("errorCode", obraTixError.getErrorCode());
						Log.e(TAG, "pay onFailed ,errorCode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + obraTixError.getErrorCode() + " ---- " + obraTixError.getErrorMessage());
					} catch (JSONException e) {
						Log.e(TAG, "JSONException~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + e.getMessage());
					}
					UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT, UnityAgent.FAILED, json.toString());
				}
			});
		} catch (Exception e) {
			// Failures before the proxy call, such as bad JSON, a missing key or a bad number,
			// report FAILED with an empty payload instead of an errorCode.
			Log.i(TAG, "pay exception ~~~~ " + e.getMessage());
			UnityAgent.SendMessageToUnity(UnityAgent.PAY_RESULT, UnityAgent.FAILED, "");
		}

	}

	private void makeToast(String p_Message)
	{
		Toast.makeText(this, p_Message, Toast.LENGTH_SHORT).show();
	}

	public String GetServerID() {
		return MainActivity.SERVER_ID;
	}

	private void SetRoleInfo() {

	}


	public String getDeviceId_2() { //获取imei
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This call needs the READ_PHONE_STATE permission to be granted.
		return tm.getDeviceId();
	}

	/**
	 * Starts true and is set again in onCreate for channel "1"; UoSdkInit clears it after the
	 * deferred onCreate has been forwarded.
	 */
	boolean uc_onCreate = true;

	@Override
	public void onLoginSuccess(User user) {
		Log.i(TAG, "--- sdk onLoginSuccess ~~~~  "+ user);

		// A login callback also counts as initialization, so later login calls skip UoSdkInit.
		initOk = true;

		// A different userID than the cached one means the account changed. The new user is
		// cached, data collection stops, and Unity gets BACK_TO_TITLE with 0 instead of a
		// LOGIN_RESULT.
		if(m_user != null && user != null && !m_user.userID.equals(user.userID)){
			// 切换了账号：停止数据收集并返回标题
			Log.i(TAG, "sdk onLoginSuccess ~~~~  switch account ");
			StopDataCollect();
			m_user = user;

			UnityAgent.SendMessageToUnity(UnityAgent.BACK_TO_TITLE, 0, "");
			return;
		}

		m_user = user;
		JSONObject json = new JSONObject();
		try {
			json.put("uid", m_user.userID);
			json.put("token", m_user.sessionid);
			json.put("packageName", AppPackageName);
			json.put("errorCode", 0);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Channel "25" gets the status code OK (1) instead of UnityAgent.SUCCESS.
		if("25".equals(BSGameInfo.getInstance().channelId)){
			UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT, OK, json.toString());
		}else{
			UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT, UnityAgent.SUCCESS, json.toString());
		}

		// Runs after each login success that is not an account switch.
		TP2Sdk.initEx(0, "YOUR_TP2_APP_KEY");
	}

	@Override
	public void onLoginFailed(ObraTixError obraTixError) {
		Log.e(TAG, "login~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~onFailed!");
		JSONObject json = new JSONObject();
		try {
			// The error code and message are both sent to Unity, so it can show why the login
			// failed.
			json.put("errorCode", obraTixError.getErrorCode());
			json.put("errorMessage", obraTixError.getErrorMessage());
			Log.e(TAG, "login onFailed ,errorCode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + obraTixError.getErrorCode());
			Log.e(TAG, "login onFailed ,errorCode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + obraTixError.getErrorMessage());
		} catch (JSONException e) {
			Log.e(TAG, "JSONException ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + e.getMessage());
		}
		UnityAgent.SendMessageToUnity(UnityAgent.LOGIN_RESULT, UnityAgent.FAILED, json.toString());
	}

	@Override
	public void onLogout() {
		Log.i(TAG, "sdk onLogout() ");
		// Clearing the user and role makes the next login go through the proxy and makes pay
		// refuse. m_server is kept, and status 1 tells Unity this was a logout, not an account
		// switch.
		m_user = null;
		m_role = null;

		UnityAgent.SendMessageToUnity(UnityAgent.BACK_TO_TITLE, 1, "");
		StopDataCollect();
	}

	public boolean isDataCollecting = false;

	/**
	 * Collection can only start while a user is cached; onLogout and an account switch stop it.
	 */
	public void StartDataCollect() {
		Log.i(TAG, "StartDataCollect");
		if (m_user == null) {
			Log.i(TAG, "StartDataCollect m_user is null");
			return;
		}

		isDataCollecting = true;
	}

	public void StopDataCollect() {
		Log.i(TAG, "StopDataCollect");
		isDataCollecting = false;
	}

	private boolean GetDataCollecting() {
		Log.i(TAG, "GetDataCollecting:" + isDataCollecting);
		return isDataCollecting;
	}

	public boolean isLogined() {
		// Asks the proxy each time instead of relying on the cached m_user.
		return gameSdkProxy.isLogin(this);
	}

	public void savePicture(String data){//保存分享图片至相册。
		// SUCCESS is sent as soon as the save call returns, without checking its outcome.
		SaveUtils.saveImgFileToAlbum(getApplicationContext(),data);
		UnityAgent.SendMessageToUnity(UnityAgent.SavePicture_RESULT,UnityAgent.SUCCESS,"");
	}

	public void openWebContainer(String url, boolean supportNavigate){
		try {
			// Closing the web container notifies Unity. An exception while opening it is only
			// printed, and Unity gets no message.
			BSWebContainer.getInstance().openWebContainer(MainActivity.this, url, supportNavigate, new BSWebContainer.BSWebContainerListener() {
				@Override
				public void onWebContainerCloseCallback() {
					UnityAgent.SendMessageToUnity(UnityAgent.CloseWebContainer, UnityAgent.SUCCESS, "");
				}
			});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public void closeAccountWithUserInfo(String server){
		gameSdkProxy.closeAccountWithUserInfo(server, new CallbackListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				// Only the string "true" in the "enabled" field of the "data" JSON counts as
				// success. That reports SUCCESS and then logs out through the proxy; any other
				// value, or unparsable data, reports FAILED.
				String data = bundle.getString("data");
				try {
					JSONObject jo = new JSONObject(data);
					if("true".equals(jo.getString("enabled"))){
						//表示成功
						//游戏注销账号流程
						UnityAgent.SendMessageToUnity(UnityAgent.CloseAccountWithUserInfo, UnityAgent.SUCCESS, "");
						Log.i(TAG, "游戏收到回调，账号注销成功, " + jo.getString("voucher_no"));
						logout();
					}else{
						//未正确开启账号中心
						Log.i(TAG, "游戏收到回调，账号功能未开启");
						UnityAgent.SendMessageToUnity(UnityAgent.CloseAccountWithUserInfo, UnityAgent.FAILED, "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i(TAG, "游戏注销异常");
					UnityAgent.SendMessageToUnity(UnityAgent.CloseAccountWithUserInfo, UnityAgent.FAILED, "");
				}
			}
			@Override
			public void onFailed(ObraTixError obraTixError) {
				Log.i(TAG, "游戏注销Failed，" + obraTixError.getErrorMessage());
				UnityAgent.SendMessageToUnity(UnityAgent.CloseAccountWithUserInfo, UnityAgent.FAILED, "");
			}
		});
		// Logged right after the request is issued, before any callback has run.
		Log.i(TAG, "uo账号注销");
	}
}
