/*
 * Plain holder for one permission entry: a name, an instruction text and an int resource id. It
 * has getters and setters and no checks, so unset strings are null and an unset id is 0.
 */
package com.lanroza.tuhu.login.bean;

public class PermissionBean {

    private String permissionName;
    private String permissionInstruction;
    private int resourceId;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionInstruction() {
        return permissionInstruction;
    }

    public void setPermissionInstruction(String permissionInstruction) {
        this.permissionInstruction = permissionInstruction;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
