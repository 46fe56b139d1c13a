package com.obratix.android.uo.callback;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.model.User;

/**
 * Stand-in for the game SDK's account callback: sign-in, failed sign-in, sign-out.
 */
public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(ObraTixError obraTixError);

    void onLogout();
}
