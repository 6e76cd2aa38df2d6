/*
 * Pairs a group name with an on/off flag. GroupPSAdapter uses the flag to enable the row and
 * choose its text colour, and the setter lets the flag change before a rebind.
 */
package com.lanroza.tuhu.accountmanage.adapter.entity;

public class GroupPSEntity {
    private String groupName;
    private boolean groupState;

    public GroupPSEntity(String groupName, boolean groupState) {
        this.groupName = groupName;
        this.groupState = groupState;
    }

    public boolean isGroupState() {
        return groupState;
    }

    public void setGroupState(boolean groupState) {
        this.groupState = groupState;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
