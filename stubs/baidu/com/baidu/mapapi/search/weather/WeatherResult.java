// Stand-in for the Baidu Map SDK's WeatherResult (not served by any registry here): current weather
// and daily forecasts, or an error.
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WeatherResult extends SearchResult {
    private final WeatherSearchRealTime realTimeWeather;
    private final List<WeatherSearchForecasts> forecasts;

    WeatherResult(ERRORNO error, WeatherSearchRealTime realTimeWeather, List<WeatherSearchForecasts> forecasts) {
        super(error);
        this.realTimeWeather = realTimeWeather;
        this.forecasts = forecasts;
    }

    public WeatherSearchRealTime getRealTimeWeather() {
        return realTimeWeather;
    }

    public List<WeatherSearchForecasts> getForecasts() {
        return forecasts;
    }
}
