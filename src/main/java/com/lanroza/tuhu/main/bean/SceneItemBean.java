/*
 * Holder for one scene entry: a name, an icon string and an appSign string. It is Serializable so
 * it can be passed whole in an Intent or Bundle; its fields are Strings, which are serializable
 * too.
 */
package com.lanroza.tuhu.main.bean;

import java.io.Serializable;

public class SceneItemBean implements Serializable {

    private String name;
    private String icon;
    private String appSign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }
}
