// Stand-in for the Baidu Map SDK's DistrictResult (not served by any registry here): a district's
// centre and boundary rings, or an error.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {
    private final LatLng centerPt;
    private final List<List<LatLng>> polylines;

    DistrictResult(ERRORNO error, LatLng centerPt, List<List<LatLng>> polylines) {
        super(error);
        this.centerPt = centerPt;
        this.polylines = polylines;
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
