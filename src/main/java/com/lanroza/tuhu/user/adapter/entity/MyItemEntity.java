/*
 * Holds one row's label text and image path, plus an optional appSign and id; MyAdapter reads only
 * the label and image path when binding.
 */
package com.lanroza.tuhu.user.adapter.entity;

public class MyItemEntity {

    private String itemTv;
    private String itemImg;
    private String appSign;
    private String id;

    /**
     * This form leaves appSign and id null until their setters are called.
     */
    public MyItemEntity(String itemTv, String itemImg) {
        this.itemTv = itemTv;
        this.itemImg = itemImg;
    }

    public MyItemEntity(String itemTv, String itemImg, String appSign , String id) {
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
}
