// Stand-in for the Baidu Map SDK's WeatherSearchOption (not served by any registry here): the
// district ID and data type of a weather request.
package com.baidu.mapapi.search.weather;

public final class WeatherSearchOption {
    String districtID;
    WeatherDataType dataType;

    public WeatherSearchOption districtID(String districtID) {
        this.districtID = districtID;
        return this;
    }

    public WeatherSearchOption weatherDataType(WeatherDataType dataType) {
        this.dataType = dataType;
        return this;
    }
}
