/*
 * One row of the message list, built through a constructor that takes every field. It implements
 * MultiItemEntity, so a multi-type BaseQuickAdapter reads getItemType to choose the row layout for
 * each item.
 */
package com.lanroza.tuhu.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsBean implements MultiItemEntity {

    /**
     * 0 alarm message, 1 system message.
     */
    private int itemType;
    private String sign;
    private String icon;
    private String title;
    private String detail;
    /**
     * Unread count.
     */
    private int tipNum;

    public NewsBean(int itemType, String sign, String icon, String title, String detail, int tipNum) {
        this.itemType = itemType;
        this.sign = sign;
        this.icon = icon;
        this.title = title;
        this.detail = detail;
        this.tipNum = tipNum;
    }

    /**
     * Returns the value the adapter uses to choose the row layout; it must match a type the
     * adapter has registered, or that row has no layout.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getTipNum() {
        return tipNum;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }
}
