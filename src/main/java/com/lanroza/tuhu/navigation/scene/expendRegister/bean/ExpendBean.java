package com.lanroza.tuhu.navigation.scene.expendRegister.bean;

public class ExpendBean {

    /**
     * The text shown: a type name, a user name or the styled add sign.
     */
    private CharSequence type;
    private String id;

    public ExpendBean() {
    }
    
    public ExpendBean(CharSequence type, String id) {
        this.type = type;
        this.id = id;
    }

    public CharSequence getType() {
        return type;
    }

    public void setType(CharSequence type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
