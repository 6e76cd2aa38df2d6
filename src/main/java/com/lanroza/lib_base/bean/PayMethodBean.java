/*
 * Serializable pair of a payment code and its display name. The code is a boxed Integer, so it is
 * null when unset, and unboxing it then throws.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;

public class PayMethodBean implements Serializable {

    private Integer payCode;
    private String payTypeName;

    public Integer getPayCode() {
        return payCode;
    }

    public void setPayCode(Integer payCode) {
        this.payCode = payCode;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
