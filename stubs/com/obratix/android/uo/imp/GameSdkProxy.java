package com.obratix.android.uo.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.ObraTixErrorCode;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

import java.util.UUID;

/**
 * Stand-in for the game SDK, a sign-in and billing service that can't be had here. One instance
 * serves the app. Init succeeds on the main thread's next turn. Sign-in takes this device's local
 * account (its id made once and kept in the app's preferences, a new session id each time).
 * Payment answers unpaid unless a test's own call to setPaid says otherwise. Role reports are kept
 * and logged. The SDK has no exit dialog of its own, and the lifecycle calls have nothing to do.
 */
public class GameSdkProxy extends GameSdkProxyCommonImp {
    private static final String TAG = "GameSdkProxy";
    private static final String USER_ID = "userID";
    private static final GameSdkProxy instance = new GameSdkProxy();

    private UserListener userListener;
    private SharedPreferences accounts;
    private User user;
    private boolean paid;
    public UserExtData userExtData;

    public static GameSdkProxy sharedInstance() {
        return instance;
    }

    public void setUserListener(UserListener userListener) {
        this.userListener = userListener;
    }

    public void init(Activity activity, final CallbackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new Bundle()));
    }

    public int channelid() {
        return Integer.parseInt(BSGameInfo.getInstance().channelId);
    }

    public void login(Activity activity) {
        accounts = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String userId = accounts.getString(USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            accounts.edit().putString(USER_ID, userId).apply();
        }
        user = new User(userId, UUID.randomUUID().toString());
        userListener.onLoginSuccess(user);
    }

    public void login(Activity activity, int loginType) {
        login(activity);
    }

    public boolean isLogin(Activity activity) {
        return user != null;
    }

    public void logout(Activity activity) {
        user = null;
        userListener.onLogout();
    }

    public void exit(Activity activity, ExiterListener listener) {
        listener.onNo3rdExiterProvide();
    }

    public void setUserExtData(Activity activity, UserExtData data) {
        userExtData = data;
        Log.i(TAG, "setUserExtData " + data.type + " role " + data.role.roleId + " " + data.role.roleName
                + " level " + data.role.level + " server " + data.server.serverId + " " + data.server.serverName);
    }

    /** Only a test calls this: every payment is unpaid until then. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, CallbackListener listener) {
        if (!paid) {
            listener.onFailed(ObraTixErrorCode.payFailed());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bs_out_trade_no", "bs" + orderInfo.tradeNo);
        listener.onSuccess(bundle);
    }

    public void closeAccountWithUserInfo(String server, CallbackListener listener) {
        if (user == null) {
            listener.onFailed(ObraTixErrorCode.loginFailed());
            return;
        }
        accounts.edit().remove(USER_ID).apply();
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"enabled\":\"true\",\"voucher_no\":\"" + user.userID
                + "-" + System.currentTimeMillis() + "\"}");
        listener.onSuccess(bundle);
    }

    public void destroy(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
