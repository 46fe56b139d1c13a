package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player (the engine is not part of this build). UnitySendMessage logs what the
 * game would receive: the object, the method and the message.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity calls the named method on that scene object; this stub only logs, so no game code
     * runs.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + " " + message);
    }
}
