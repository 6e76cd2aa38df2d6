/*
 * One setting choice that the constructor fills in full: its label text, an id and an icon string.
 */
package com.lanroza.lib_base.bean;

public class VehicleSettingEntity {

    /**
     * The text shown for the choice.
     */
    private String type;
    private String id;
    /**
     * Held as a string and passed through unchanged.
     */
    private String icon;

    public VehicleSettingEntity(String type, String id, String icon) {
        this.type = type;
        this.id = id;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
