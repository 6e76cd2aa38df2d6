/*
 * A serializable vehicle group with a name, an id and a selection flag. The constructor sets the
 * name and the id, while selected starts false.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;

public class VehicleGroupBean implements Serializable {

    private String groupName;
    private String id;
    /**
     * Left out of the constructor, so every new group starts unselected.
     */
    private boolean selected;

    public VehicleGroupBean(String groupName, String id) {
        this.groupName = groupName;
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
