/*
 * Describes one row of the add-account and edit-account forms. The item type, one of the five
 * constants, selects the row's layout. Each constructor fills only the fields its row kind reads,
 * and unset String fields stay null while gender stays 0. The user-header constructor serves
 * FIRST, (itemType) alone suits bare rows such as the FIVE line, (title, image, type) serves FORE,
 * and (type, title, text) serves THREE.
 */
package com.lanroza.tuhu.accountmanage.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddAccountEntity implements MultiItemEntity{
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THREE = 3;
    public static final int FORE = 4;
    public static final int FIVE = 5;
    private int itemType;
    private String itemTitle;
    private String itemTxt;
    private String itemImg;
    private String userImg;
    private String userName;
    /**
     * The adapters treat 1 as the man radio and any other value as the woman radio.
     */
    private int gender;
    private String phone;
    private String userPost;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserPost() {
        return userPost;
    }

    public void setUserPost(String userPost) {
        this.userPost = userPost;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemTxt() {
        return itemTxt;
    }

    public void setItemTxt(String itemTxt) {
        this.itemTxt = itemTxt;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    /**
     * The adapters call isEmpty on userImg for FIRST rows, so it must be non-null there.
     */
    public AddAccountEntity(int itemType, String userImg, String userName, int gender, String phone, String userPost) {
        this.itemType = itemType;
        this.userImg = userImg;
        this.userName = userName;
        this.gender = gender;
        this.phone = phone;
        this.userPost = userPost;
    }

    public AddAccountEntity(int itemType) {
        this.itemType = itemType;

    }
    /**
     * This overload is told apart from the (int, String, String) one only by where the int sits,
     * so a swapped argument order binds different fields.
     */
    public AddAccountEntity(String itemTitle, String itemImg, int itemType) {
        this.itemType = itemType;
        this.itemTitle = itemTitle;
        this.itemImg = itemImg;
    }

    /**
     * Leaves itemImg null, so this suits THREE rows, where the adapters read only the title and
     * text.
     */
    public AddAccountEntity(int itemType, String itemTitle, String itemTxt) {
        this.itemType = itemType;
        this.itemTitle = itemTitle;
        this.itemTxt = itemTxt;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
