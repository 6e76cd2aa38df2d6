/*
 * Mutable holder for a landmark logo's name, uploaded icon file name and custom flag, with a plain
 * getter and setter per field.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AddLandmarkLogoRequest extends BaseRequest {

    private String typeName;
    /**
     * Uploaded file name.
     */
    private String typeIcon;
    /**
     * 1 user-defined logo.
     */
    private int customFlag;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    /**
     * customFlag is a primitive int, so a flag that was never set reads as 0, not the 1 that the
     * field marks as user-defined.
     */
    public int getCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(int customFlag) {
        this.customFlag = customFlag;
    }
}
