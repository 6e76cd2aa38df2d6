// Stand-in for the Baidu Map SDK's MapPoi (not served by any registry here): a named place on the
// base map. This map draws no base-map places, so none is ever reported.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
