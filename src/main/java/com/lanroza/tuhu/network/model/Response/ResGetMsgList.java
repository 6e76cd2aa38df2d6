/*
 * Read-only holder for a message-switch list reply: an int code and a list of entries, each with
 * an id, a name and an int status, reached only through getters.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetMsgList (GET vehicle/msgSwitch/getMsgList).
 */
public class ResGetMsgList {
    private int code;
    /**
     * Stays null, not empty, when nothing fills it, so check before iterating.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String msgName;
        private int status;

        public String getId() {
            return id;
        }

        public String getMsgName() {
            return msgName;
        }

        public int getStatus() {
            return status;
        }
    }
}
