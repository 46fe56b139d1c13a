package com.obratix.android.uo.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obratix.android.uo.GameSdkProxyCommonImp;

/**
 * Stand-in for the game SDK's splash: a plain view in the background colour, the SDK's proxy
 * loaded and kept, and onSplashStop after a short delay.
 */
public abstract class BaseSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 1000;

    protected GameSdkProxyCommonImp gameSdkProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        gameSdkProxy = loadGameSdkProxy();
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }

    protected abstract GameSdkProxyCommonImp loadGameSdkProxy();

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
