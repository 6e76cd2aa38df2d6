package com.lanroza.lib_base.baidu;

import com.baidu.location.LocationClientOption;

/**
 * Builds the LocationClientOption the app locates with: high accuracy with GPS, a fix every
 * two seconds, in the coordinate type chosen (Baidu's bd09ll by default).
 */
public class LocationClientOptionBuilder {

    private String mCoorType = "bd09ll";
    private int mScanSpan = 2000;

    public static LocationClientOptionBuilder builder() {
        return new LocationClientOptionBuilder();
    }

    /** Fixes in Baidu map coordinates (bd09ll). */
    public LocationClientOptionBuilder setCoorType() {
        return setCoorType("bd09ll");
    }

    public LocationClientOptionBuilder setCoorType(String coorType) {
        mCoorType = coorType;
        return this;
    }

    public LocationClientOptionBuilder setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
        return this;
    }

    public LocationClientOption build() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(mCoorType);
        option.setScanSpan(mScanSpan);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        return option;
    }
}
