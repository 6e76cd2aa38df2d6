/*
 * Carries a command and a commandCode, both Strings whose sample values are numeric text, plus an
 * imei string, extending BaseRequest.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class CommandRequest extends BaseRequest{

    /**
     * command : 20
     * commandCode : 123
     */

    private String command;
    private String commandCode;
    /**
     * imei is absent from the sample above and null until set.
     */
    private String imei;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
