package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of the requests that return no data: code 200 when done, else message says why.
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
