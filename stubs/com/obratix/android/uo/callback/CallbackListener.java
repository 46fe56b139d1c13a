package com.obratix.android.uo.callback;

import android.os.Bundle;

import com.obratix.android.uo.ObraTixError;

/**
 * Stand-in for the game SDK's result callback: a success with its data, or a failure.
 */
public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(ObraTixError obraTixError);
}
