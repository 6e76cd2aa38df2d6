package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of the upload: message holds the stored file's path on success.
 */
public class ResUpLoadImg {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
