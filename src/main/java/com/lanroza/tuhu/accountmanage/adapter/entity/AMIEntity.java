/*
 * Holds the data for one row of the two-level group and user list. Its item type decides whether
 * the row is a group header (FIRST) or a user row (SECOND). Header rows use groupName and
 * lineState. User rows use the image name, phone, post, lineState and a numeric state. The
 * constructor sets every field at once, and setters allow later changes before a rebind.
 */
package com.lanroza.tuhu.accountmanage.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AMIEntity  implements MultiItemEntity {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    /**
     * This must be FIRST or SECOND, the only types the adapter registers layouts for.
     */
    private int itemType;
    private String groupName;
    /**
     * For SECOND rows the adapter calls isEmpty on this value, so it must be non-null there. An
     * empty string means no picture.
     */
    private String uesrImg;
    private String phone;
    private String userPost;
    /**
     * The meaning depends on the row: it picks the arrow icon for a header and shows or hides the
     * line block for a user row.
     */
    private boolean lineState;
    /**
     * The adapter hides the active marker only when this is 1.
     */
    private int state;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUesrImg() {
        return uesrImg;
    }

    public void setUesrImg(String uesrImg) {
        this.uesrImg = uesrImg;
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

    public AMIEntity(int itemType, String groupName, String uesrImg, String phone, String userPost, boolean lineState,int state) {
        this.itemType = itemType;
        this.groupName = groupName;
        this.uesrImg = uesrImg;
        this.phone = phone;
        this.userPost = userPost;
        this.lineState = lineState;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isLineState() {
        return lineState;
    }

    public void setLineState(boolean lineState) {
        this.lineState = lineState;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
