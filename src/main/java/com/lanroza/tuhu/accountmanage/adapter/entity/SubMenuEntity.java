/*
 * Stores a display name together with an app-sign string, both mutable through setters.
 */
package com.lanroza.tuhu.accountmanage.adapter.entity;

public class SubMenuEntity{
    private String mName;
    private String mAppSign;

    public SubMenuEntity(String name, String appSign) {
        mName = name;
        mAppSign = appSign;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAppSign() {
        return mAppSign;
    }

    public void setAppSign(String appSign) {
        mAppSign = appSign;
    }
}
