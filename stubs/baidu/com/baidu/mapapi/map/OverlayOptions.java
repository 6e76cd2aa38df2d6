// Stand-in for the Baidu Map SDK's OverlayOptions (not served by any registry here): the base of
// the option builders that BaiduMap.addOverlay turns into overlays.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int zIndex;
    Bundle extraInfo;

    abstract Overlay create();

    Overlay newOverlay() {
        Overlay o = create();
        o.zIndex = zIndex;
        o.extraInfo = extraInfo;
        return o;
    }
}
