package com.obratix.android.uo.model;

/**
 * Stand-in for the game SDK's signed-in user: the account's id and this sign-in's session.
 */
public class User {
    public String userID;
    public String sessionid;

    public User(String userID, String sessionid) {
        this.userID = userID;
        this.sessionid = sessionid;
    }
}
