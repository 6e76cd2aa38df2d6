/*
 * Turns a Chinese weather condition name into a display value in two forms. One is a glyph string
 * from the weather icon view library, read through PopupUtils.getString. The other is a drawable
 * resource id from this app. The two methods group the same names differently, so a given
 * condition can map to unrelated categories in each.
 */
package com.lanroza.tuhu.common.utils;

import com.github.pwittchen.weathericonview.library.R;

import razerdp.util.PopupUtils;

public class WeatherUtils {
    /**
     * Returns the icon-font string for the condition, so the result must be shown in a view that
     * renders that font.
     */
    public static String getWeatherCode(String weather) {
        String res;
        // Switching on a String calls hashCode on it, so a null weather throws
        // NullPointerException instead of reaching default. Matching is exact and case-sensitive,
        // with no trimming.
        switch (weather) {
            case "阵雨":
                res = PopupUtils.getString(R.string.wi_showers);
                break;
            case "阴":
                res = PopupUtils.getString(R.string.wi_cloudy);
                break;
            // Light and moderate rain names share the sprinkle glyph. For example, "小到中雨" falls
            // through to wi_sprinkle.
            case "中雨":
            case "小雨":
            case "小到中雨":
                res = PopupUtils.getString(R.string.wi_sprinkle);
                break;
            case "晴":
                res = PopupUtils.getString(R.string.wi_wu_clear);
                break;
            // Every heavier rain name, and freezing rain, collapses to the plain wi_rain glyph.
            case "雨":
            case "冻雨":
            case "大雨":
            case "暴雨":
            case "大暴雨":
            case "中到大雨":
            case "大到暴雨":
            case "特大暴雨":
            case "暴雨到大暴雨":
            case "大暴雨到特大暴雨":
                res = PopupUtils.getString(R.string.wi_rain);
                break;
            case "多云":
                res = PopupUtils.getString(R.string.wi_day_cloudy);
                break;
            case "雪":
            case "小雪":
            case "中到大雪":
            case "阵雪":
            case "大到暴雪":
            case "大雪":
            case "暴雪":
            case "中雪":
            case "小到中雪":
            case "弱高吹雪":
                res = PopupUtils.getString(R.string.wi_snow);
                break;
            case "大雾":
            case "浓雾":
            case "强浓雾":
            case "特强浓雾":
                res = PopupUtils.getString(R.string.wi_fog);
                break;
            case "霾":
            case "中度霾":
                res = PopupUtils.getString(R.string.wi_smoke);
                break;
            case "雨夹雪":
                res = PopupUtils.getString(R.string.wi_sleet);
                break;
            case "雷阵雨伴有冰雹":
                res = PopupUtils.getString(R.string.wi_hail);
                break;
            case "沙尘暴":
            case "强沙尘暴":
                res = PopupUtils.getString(R.string.wi_dust);
                break;
            case "浮尘":
            case "扬沙":
                res = PopupUtils.getString(R.string.wi_sandstorm);
                break;
            case "严重霾":
            case "重度霾":
                res = PopupUtils.getString(R.string.wi_smog);
                break;
            case "龙卷风":
                res = PopupUtils.getString(R.string.wi_tornado);
                break;
            case "雷阵雨":
                res = PopupUtils.getString(R.string.wi_storm_showers);
                break;
            // Fog and light fog use the cloudy-windy glyph. Denser fog names ("大雾", "浓雾" and
            // stronger) use wi_fog above.
            case "雾":
            case "轻雾":
                res = PopupUtils.getString(R.string.wi_cloudy_windy);
                break;
            // Any name not listed, including an empty string, yields the not-available glyph.
            default:
                res = PopupUtils.getString(R.string.wi_na);
                break;
        }
        return res;
    }

    /**
     * Returns a drawable id for the condition, using coarser buckets than getWeatherCode. For
     * example, "阵雨" gives the showers glyph there but weather_thundershower here.
     */
    public static int getWeatherRes(String weather) {
        int res;
        // As in getWeatherCode, a null weather throws NullPointerException here.
        switch (weather) {
            case "多云":
            case "阴":
                res = com.lanroza.tuhu.R.drawable.weather_cloudy;
                break;
            case "晴":
                res = com.lanroza.tuhu.R.drawable.weather_sunny;
                break;
            case "雨":
            case "中到大雨":
            case "冻雨":
                res = com.lanroza.tuhu.R.drawable.weather_rain_middle;
                break;
            case "大雨":
            case "大到暴雨":
            case "暴雨":
            case "暴雨到大暴雨":
            case "大暴雨":
            case "特大暴雨":
            case "大暴雨到特大暴雨":
                res = com.lanroza.tuhu.R.drawable.weather_rain_large;
                break;
            case "小到中雨":
            case "中雨":
            case "小雨":
                res = com.lanroza.tuhu.R.drawable.weather_rain_small;
                break;
            case "雪":
            case "中到大雪":
            case "中雪":
                res = com.lanroza.tuhu.R.drawable.weather_snow_middle;
                break;
            case "大到暴雪":
            case "暴雪":
            case "大雪":
            case "阵雪":
                res = com.lanroza.tuhu.R.drawable.weather_snow_large;
                break;
            case "小到中雪":
            case "小雪":
            case "雨夹雪":
            case "弱高吹雪":
                res = com.lanroza.tuhu.R.drawable.weather_snow_small;
                break;
            // Fog, haze and light dust names all share the single haze drawable. In getWeatherCode
            // they map to four different glyphs.
            case "雾":
            case "霾":
            case "大雾":
            case "扬沙":
            case "浮尘":
            case "浓雾":
            case "轻雾":
            case "中度霾":
            case "严重霾":
            case "强浓雾":
            case "重度霾":
            case "特强浓雾":
                res = com.lanroza.tuhu.R.drawable.weather_haze;
                break;
            case "强沙尘暴":
            case "龙卷风":
            case "沙尘暴":
                res = com.lanroza.tuhu.R.drawable.weather_tornado;
                break;
            case "阵雨":
            case "雷阵雨伴有冰雹":
            case "雷阵雨":
                res = com.lanroza.tuhu.R.drawable.weather_thundershower;
                break;
            // Unknown names fall back to the cloudy drawable, the same one "多云" and "阴" return. A
            // caller cannot tell an unmatched name from a real cloudy reading.
            default:
                res = com.lanroza.tuhu.R.drawable.weather_cloudy;
                break;
        }
        return res;
    }
}
