/*
 * One node in a permission tree: name, id, a granted state, a flag for children, a parent id and
 * the child list. Children are the same type, so the tree can nest to any depth. The constructor
 * sets only name, id and state, so lower stays 0 and parentId and child stay null until set.
 */
package com.lanroza.tuhu.navigation.mine.bean;

import java.util.List;

public class PermissionDataBean {

    private String name;
    private String id;
    /**
     * 1 granted, 0 not.
     */
    private int state;
    /**
     * 1 when it has child permissions.
     */
    private int lower;
    private String parentId;
    /**
     * Null unless set, even when lower is 1; nothing here keeps the flag and the list in step, so
     * check both before walking down.
     */
    private List<PermissionDataBean> child;

    public PermissionDataBean(String name, String id, int state) {
        this.name = name;
        this.id = id;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLower() {
        return lower;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<PermissionDataBean> getChild() {
        return child;
    }

    public void setChild(List<PermissionDataBean> child) {
        this.child = child;
    }
}
