package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class MaxScreensResponse extends BaseResponse {

    /**
     * How many video channels the device has.
     */
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
