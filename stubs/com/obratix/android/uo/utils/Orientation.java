package com.obratix.android.uo.utils;

/**
 * Stand-in for the game SDK's screen orientation, as BSGameInfo reads it from the manifest.
 */
public enum Orientation {
    LANDSCAPE, UNSPECIFIED
}
