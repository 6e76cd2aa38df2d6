// Stand-in for the Baidu Map SDK's GeoCodeResult (not served by any registry here): the point an
// address was resolved to, or an error.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;

    GeoCodeResult(LatLng location) {
        super(location != null ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND);
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
