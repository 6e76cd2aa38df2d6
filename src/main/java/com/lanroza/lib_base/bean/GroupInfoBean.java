/*
 * A group row that the constructor fills in full: an id, a name and a vehicle count kept as text.
 */
package com.lanroza.lib_base.bean;

public class GroupInfoBean {

    private String id;
    private String name;
    /**
     * Shown as is next to the group name.
     */
    private String vehicleNum;

    /**
     * All three values are stored as given, with no null checks.
     */
    public GroupInfoBean(String id, String name, String vehicleNum) {
        this.id = id;
        this.name = name;
        this.vehicleNum = vehicleNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
