/*
 * Application subclass whose onCreate only runs BSGameApplication's own setup.
 */
package com.bilibili.priconne.bili;

import com.obratix.android.uo.imp.BSGameApplication;

public class MainApplication extends BSGameApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
