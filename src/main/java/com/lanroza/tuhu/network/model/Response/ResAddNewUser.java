package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of UpdateUser (PUT to an address the caller gives) and AddNewUser (POST to an address the caller gives).
 */
public class ResAddNewUser {
    private boolean success;
    private int code;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
