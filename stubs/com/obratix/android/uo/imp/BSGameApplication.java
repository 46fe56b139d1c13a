package com.obratix.android.uo.imp;

import android.app.Application;

import com.obratix.android.uo.BSGameInfo;

/**
 * Stand-in for the game SDK's application class: it loads BSGameInfo from the manifest, so that
 * BSGameInfo.getInstance() works in every activity.
 */
public class BSGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BSGameInfo.loadFromManifest(this);
    }
}
