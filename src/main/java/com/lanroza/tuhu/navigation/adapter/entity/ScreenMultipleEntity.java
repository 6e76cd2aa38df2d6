/*
 * Describes one entry of a multi-type list: getItemType, required by the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, tells the adapter which of the TEXT,
 * IMG_TEXT or LINE layouts to use, while spanSize carries how wide the entry is. Each constructor
 * sets itemType and spanSize, and whatever a constructor omits stays null until its setter is
 * called.
 */
package com.lanroza.tuhu.navigation.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ScreenMultipleEntity  implements MultiItemEntity {
    /**
     * Item type codes for getItemType; the span constants below are a separate set, so
     * IMG_TEXT_SPAN_SIZE sharing the value 1 with TEXT is no clash.
     */
    public static  final  int  TEXT=1;
    public static  final  int  IMG_TEXT =2;
    public static  final int LINE=3;
    /**
     * When used as grid span sizes, one TEXT entry (4) is as wide as four IMG_TEXT entries (1
     * each).
     */
    public static  final  int TEXT_SPAN_SIZE=4;
    public static  final  int  IMG_TEXT_SPAN_SIZE=1;
    /**
     * itemType has no setter, so an entry's layout type is fixed when it is built.
     */
    private int  itemType;
    private  int spanSize;
    private String content;
    private  String img;
    private String newsNum;
    private String appSign;

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public ScreenMultipleEntity(int itemType, int spanSize, String content, String img) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
        this.img = img;
    }

    public ScreenMultipleEntity(int itemType, int spanSize, String content, String img, String newsNum,String appSign) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
        this.img = img;
        this.newsNum = newsNum;
        this.appSign = appSign;
    }

    public ScreenMultipleEntity(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    /**
     * Leaves content, img, newsNum and appSign null.
     */
    public ScreenMultipleEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }



    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
