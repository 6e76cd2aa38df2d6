// Stand-in for the Baidu Map SDK's OnGetWeatherResultListener (not served by any registry here):
// receives WeatherSearch answers.
package com.baidu.mapapi.search.weather;

public interface OnGetWeatherResultListener {
    void onGetWeatherResultListener(WeatherResult result);
}
