package com.lanroza.tuhu.network.model.Response;

/**
 * Answer of getLoginCode (GET phone/getCode).
 */
public class ResGetLoginCode {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The captcha and the key the login request sends back with it.
     */
    public static class ResultBean {
        private String code;
        private String key;

        public String getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }
    }
}
