// Stand-in for the Baidu Map SDK's DistrictSearchOption (not served by any registry here): the
// city and optional district whose boundary is wanted.
package com.baidu.mapapi.search.district;

public final class DistrictSearchOption {
    String cityName, districtName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
