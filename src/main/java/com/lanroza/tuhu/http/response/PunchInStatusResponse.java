package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class PunchInStatusResponse extends BaseResponse {

    /**
     * 1 when signed in (next action is sign out).
     */
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
