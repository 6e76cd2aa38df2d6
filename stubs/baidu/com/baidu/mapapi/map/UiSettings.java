// Stand-in for the Baidu Map SDK's UiSettings (not served by any registry here): gesture switches.
// This map has no tilt or rotation gestures, so these switches are only kept.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean overlooking = true, rotate = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }
}
