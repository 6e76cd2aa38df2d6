/*
 * Carries an unread count plus a list of per-type message entries inside a single DataBean,
 * layered on BaseResponse; the classes only store and return values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryMessageResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Neither this class nor its nested entry class implements Serializable, so instances cannot
     * go through Java serialization as they stand.
     */
    public static class DataBean {

        /**
         * Primitive int, so a missing value reads as 0 rather than null, and 0 unread cannot be
         * told apart from no value sent.
         */
        private int unreadInfoNumber;
        /**
         * Null until set; the getter returns this exact list, not a copy.
         */
        private List<MsgSwitchStatusModelsBean> msgSwitchStatusModels;

        public int getUnreadInfoNumber() {
            return unreadInfoNumber;
        }

        public void setUnreadInfoNumber(int unreadInfoNumber) {
            this.unreadInfoNumber = unreadInfoNumber;
        }

        public List<MsgSwitchStatusModelsBean> getMsgSwitchStatusModels() {
            return msgSwitchStatusModels;
        }

        public void setMsgSwitchStatusModels(List<MsgSwitchStatusModelsBean> msgSwitchStatusModels) {
            this.msgSwitchStatusModels = msgSwitchStatusModels;
        }

        /**
         * Static nested type, so each entry is created without an enclosing DataBean. All six
         * fields are independent and unchecked.
         */
        public static class MsgSwitchStatusModelsBean {

            private String icon;
            private String msgName;
            private String msgSign;
            private String msgWarn;
            /**
             * Also a primitive int, defaulting to 0 when unset.
             */
            private int quantity;
            /**
             * A plain String with no enforced format.
             */
            private String warnTime;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getMsgName() {
                return msgName;
            }

            public void setMsgName(String msgName) {
                this.msgName = msgName;
            }

            public String getMsgSign() {
                return msgSign;
            }

            public void setMsgSign(String msgSign) {
                this.msgSign = msgSign;
            }

            public String getMsgWarn() {
                return msgWarn;
            }

            public void setMsgWarn(String msgWarn) {
                this.msgWarn = msgWarn;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getWarnTime() {
                return warnTime;
            }

            public void setWarnTime(String warnTime) {
                this.warnTime = warnTime;
            }
        }
    }
}
