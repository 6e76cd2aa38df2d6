package com.lanroza.lib_base.entity;

/**
 * One row of the common pickers: the text shown, the id it stands for, an optional icon
 * (a drawable id or an image URL), an optional object the caller hangs on it, and whether it is selected.
 */
public class CommonEntity {

    private CharSequence name;
    private String id;
    private Object obj;
    private Object icon;
    private boolean select;

    public CommonEntity(CharSequence name) {
        this.name = name;
    }

    public CommonEntity(CharSequence name, String id) {
        this.name = name;
        this.id = id;
    }

    public CommonEntity(CharSequence name, String id, Object obj) {
        this.name = name;
        this.id = id;
        this.obj = obj;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
