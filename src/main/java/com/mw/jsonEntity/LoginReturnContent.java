package com.mw.jsonEntity;

/**
 * Content of a login response: the id of the user that logged in.
 */
public class LoginReturnContent {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
