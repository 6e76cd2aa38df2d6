package com.lanroza.tuhu.navigation.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the device info list: type 1 is a title/info pair, type 2 a divider line.
 */
public class DeviceInfoEntity implements MultiItemEntity {
    private final int itemType;
    private String title;
    private String info;

    public DeviceInfoEntity(int itemType) {
        this.itemType = itemType;
    }

    public DeviceInfoEntity(int itemType, String title, String info) {
        this.itemType = itemType;
        this.title = title;
        this.info = info;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
