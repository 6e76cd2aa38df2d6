// Stand-in for the Baidu Map SDK's WeatherDataType (not served by any registry here): which weather
// data a WeatherSearch asks for.
package com.baidu.mapapi.search.weather;

public enum WeatherDataType {
    WEATHER_DATA_TYPE_ALL
}
