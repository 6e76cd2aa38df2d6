/*
 * Holds the reply to a check on whether a device's video may play: the base response plus one
 * nested data object, read through getData, with a yes/no status and a message.
 */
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

    /**
     * Whether the device's video can be played now; msg says why not.
     */
    public static class DataBean {

        /**
         * Primitive, so a reply that leaves it out reads as false, the same as a refusal.
         */
        private boolean status;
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
