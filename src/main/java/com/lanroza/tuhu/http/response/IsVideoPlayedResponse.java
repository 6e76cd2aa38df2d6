package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class IsVideoPlayedResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Whether video may be played now.
         */
        private boolean status;
        /**
         * Why not, when status is false.
         */
        private String msg;

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
