/*
 * Pairs a numeric permission type with a granted flag. Until the setters run, type is 0 and
 * granted is false.
 */
package com.lanroza.lib_base.bean;

public class PermissionEntity {
    private boolean isGranted;
    private int type;

    public boolean isGranted() {
        return isGranted;
    }

    public void setGranted(boolean granted) {
        isGranted = granted;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
