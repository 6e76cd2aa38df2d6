package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of getCode (POST phone/sms) and checkCode (POST phone/checkCode).
 */
public class ResRegisterCode {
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
