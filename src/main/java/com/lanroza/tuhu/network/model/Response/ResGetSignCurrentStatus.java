package com.lanroza.tuhu.network.model.Response;

/**
 * result 1 when the user is clocked in.
 */
public class ResGetSignCurrentStatus {
    private int code;
    private int result;

    public int getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
