/*
 * Holds the login reply: the access token and its type sit directly on the response rather than in
 * a data object, and the underscore field names follow the reply's key spelling.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class LoginResponse extends BaseResponse {

    private String access_token;
    /**
     * Kept apart from the token; nothing here joins the two.
     */
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
