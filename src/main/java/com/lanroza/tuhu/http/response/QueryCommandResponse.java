/*
 * Holds a reply listing device commands. Each command has a code, a name, an explanation, optional
 * sub-mode text and the command text itself.
 */
package com.lanroza.tuhu.http.response;

import com.google.gson.annotations.SerializedName;
import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryCommandResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Command code, e.g. "gps_on".
         */
        @SerializedName("code")
        private String codeX;
        private String commandName;
        private String commandExplain;
        /**
         * JSON array of sub-modes, for mode commands.
         */
        private String commandMsg;
        /**
         * Command text sent to the device.
         */
        private String commandContent;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getCommandName() {
            return commandName;
        }

        public void setCommandName(String commandName) {
            this.commandName = commandName;
        }

        public String getCommandExplain() {
            return commandExplain;
        }

        public void setCommandExplain(String commandExplain) {
            this.commandExplain = commandExplain;
        }

        /**
         * JSON kept as a string, so callers parse it into sub-modes themselves. Like every String
         * field here, it can be null.
         */
        public String getCommandMsg() {
            return commandMsg;
        }

        public void setCommandMsg(String commandMsg) {
            this.commandMsg = commandMsg;
        }

        public String getCommandContent() {
            return commandContent;
        }

        public void setCommandContent(String commandContent) {
            this.commandContent = commandContent;
        }
    }
}
