package com.mw.jsonEntity;

/**
 * Response of api/User/Login; the key Content must match the JSON exactly.
 */
public class LoginReturn {
    private LoginReturnContent Content;

    public LoginReturnContent getContent() {
        return Content;
    }
}
