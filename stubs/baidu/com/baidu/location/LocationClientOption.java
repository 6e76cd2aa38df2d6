// Stand-in for the Baidu Location SDK's LocationClientOption (not served by any registry here): how
// a LocationClient locates: which sources (mode, GPS), the coordinate type of its fixes and the
// interval of periodic fixes (scanSpan in ms; below 1000 means a fix only on start or request).
package com.baidu.location;

public class LocationClientOption {
    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Fixes carry no address here (no server), so this changes nothing. */
    public void setIsNeedAddress(boolean need) {
    }

    /** The heading comes with each fix anyway, so this changes nothing. */
    public void setNeedDeviceDirect(boolean need) {
    }

    /** There is no Wi-Fi positioning cache here, so this changes nothing. */
    public void setWifiCacheTimeOut(int ms) {
    }
}
