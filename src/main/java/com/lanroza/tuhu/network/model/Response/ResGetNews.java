/*
 * Holds the message-switch status reply: a code and a result that pairs an overall unread count
 * with a list of per-type status models, each carrying a name, a sign, warning text, a time, an
 * icon string and a quantity.
 */
package com.lanroza.tuhu.network.model.Response;

import java.util.List;

/**
 * Answer of GetMsgListByStatus (GET vehicle/msgSwitch/getMsgListByStatus).
 */
public class ResGetNews {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Defaults to 0 when the field is absent, the same as a real zero count, so the two can't
         * be told apart here.
         */
        private int unreadInfoNumber;
        private List<MsgSwitchStatusModelsBean> msgSwitchStatusModels;

        public int getUnreadInfoNumber() {
            return unreadInfoNumber;
        }

        public List<MsgSwitchStatusModelsBean> getMsgSwitchStatusModels() {
            return msgSwitchStatusModels;
        }

        public static class MsgSwitchStatusModelsBean {
            private String msgName;
            private String msgSign;
            private String msgWarn;
            private String warnTime;
            private String icon;
            /**
             * An int per model, so a missing quantity also reads 0.
             */
            private int quantity;

            public String getMsgName() {
                return msgName;
            }

            public String getMsgSign() {
                return msgSign;
            }

            public String getMsgWarn() {
                return msgWarn;
            }

            public String getWarnTime() {
                return warnTime;
            }

            public String getIcon() {
                return icon;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
