package com.obratix.android.uo;

/**
 * Stand-in for the game SDK's common proxy type, which the splash loads; GameSdkProxy is the one
 * this app uses.
 */
public abstract class GameSdkProxyCommonImp {
}
