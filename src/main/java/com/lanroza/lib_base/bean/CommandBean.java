/*
 * Describes one command entry by an icon resource id, a numeric command type, a title and a
 * description. All four are given to the constructor and can be changed through setters. Unlike
 * several other beans here, it does not implement Serializable.
 */
package com.lanroza.lib_base.bean;

public class CommandBean {
    /**
     * Android treats 0 as no resource, so an icon id of 0 gives no usable icon.
     */
    private int iconResourceId;
    private int commandType;
    private String commandTitle;
    private String commandDescription;

    public CommandBean(int iconResourceId, int commandType, String commandTitle, String commandDescription) {
        this.iconResourceId = iconResourceId;
        this.commandType = commandType;
        this.commandTitle = commandTitle;
        this.commandDescription = commandDescription;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public String getCommandTitle() {
        return commandTitle;
    }

    public void setCommandTitle(String commandTitle) {
        this.commandTitle = commandTitle;
    }

    public String getCommandDescription() {
        return commandDescription;
    }

    public void setCommandDescription(String commandDescription) {
        this.commandDescription = commandDescription;
    }
}
