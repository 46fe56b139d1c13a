package com.obratix.android.uo.callback;

/**
 * Stand-in for the game SDK's exit callback: either the SDK has no exit dialog of its own, or the
 * player confirmed the exit in it.
 */
public interface ExiterListener {
    void onNo3rdExiterProvide();

    void onExit();
}
