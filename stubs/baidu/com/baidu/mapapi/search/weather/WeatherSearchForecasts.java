// Stand-in for the Baidu Map SDK's WeatherSearchForecasts (not served by any registry here): one
// day of a district's forecast.
package com.baidu.mapapi.search.weather;

public class WeatherSearchForecasts {
    private final String date, phenomenonDay, phenomenonNight;
    private final int highestTemp, lowestTemp;

    WeatherSearchForecasts(String date, int highestTemp, int lowestTemp, String phenomenonDay, String phenomenonNight) {
        this.date = date;
        this.highestTemp = highestTemp;
        this.lowestTemp = lowestTemp;
        this.phenomenonDay = phenomenonDay;
        this.phenomenonNight = phenomenonNight;
    }

    public String getDate() {
        return date;
    }

    public int getHighestTemp() {
        return highestTemp;
    }

    public int getLowestTemp() {
        return lowestTemp;
    }

    public String getPhenomenonDay() {
        return phenomenonDay;
    }

    public String getPhenomenonNight() {
        return phenomenonNight;
    }
}
