/*
 * Holds the register reply: just an int code and a message string, read through getters.
 */
package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of register (POST phone/phoneRegister).
 */
public class ResRegister {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
