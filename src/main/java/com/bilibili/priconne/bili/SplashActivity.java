/*
 * Splash screen on white that hands BaseSplashActivity the shared GameSdkProxy and moves on to the
 * permission screen when the splash stops.
 */
package com.bilibili.priconne.bili;

import android.content.Intent;
import android.graphics.Color;

import com.bilibili.permission.PermissionActivity;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.splash.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {
    @Override
    protected GameSdkProxyCommonImp loadGameSdkProxy() {
        return GameSdkProxy.sharedInstance();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // finish takes the splash off the back stack, so Back does not return to it.
        startActivity(new Intent(this, PermissionActivity.class));
        finish();
    }
}
