/*
 * Holds one row of a menu list: display text and image reference, optionally an app sign and id,
 * plus a count and a new-version flag that only setters fill in.
 */
package com.lanroza.tuhu.main.bean;

/**
 * 列表项对象
 */
public class MyItemBean {
    private String itemTv;
    private String itemImg;
    private String appSign;
    private String id;
    private Integer countNum;
    private Boolean newVersion;

    /**
     * The short constructor leaves appSign, id, countNum and newVersion null until their setters
     * are called.
     */
    public MyItemBean(String itemTv, String itemImg) {
        this.itemTv = itemTv;
        this.itemImg = itemImg;
    }

    public MyItemBean(String itemTv, String itemImg, String appSign, String id) {
        this.itemTv = itemTv;
        this.itemImg = itemImg;
        this.appSign = appSign;
        this.id = id;
    }

    public String getItemTv() {
        return itemTv;
    }

    public void setItemTv(String itemTv) {
        this.itemTv = itemTv;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    /**
     * Returns the boxed value, which is null unless setIsNewVersion was called, so unboxing it in
     * a condition would throw NullPointerException.
     */
    public Boolean isNewVersion() {
        return newVersion;
    }

    public void setIsNewVersion(Boolean newVersion) {
        this.newVersion = newVersion;
    }
}
