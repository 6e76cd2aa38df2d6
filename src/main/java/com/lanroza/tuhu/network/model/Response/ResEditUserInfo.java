/*
 * Gives the decoded status code and message; reflection fills the two fields, and the getters only
 * read them.
 */
package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of editUserInfo (PUT phone/editUserInfo).
 */
public class ResEditUserInfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
