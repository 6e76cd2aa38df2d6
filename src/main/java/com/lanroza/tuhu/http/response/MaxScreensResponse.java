package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class MaxScreensResponse extends BaseResponse {

    /**
     * Number of video channels the device can show at once.
     */
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
