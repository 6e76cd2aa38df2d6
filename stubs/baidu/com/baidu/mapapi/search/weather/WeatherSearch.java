// Stand-in for the Baidu Map SDK's WeatherSearch (not served by any registry here): weather comes
// from a map server, which is not reachable, so every request is answered on the main thread with
// RESULT_NOT_FOUND (SEARCH_OPTION_ERROR when no district ID is given) and no weather data.
package com.baidu.mapapi.search.weather;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class WeatherSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetWeatherResultListener listener;
    private boolean destroyed;

    private WeatherSearch() {
    }

    public static WeatherSearch newInstance() {
        return new WeatherSearch();
    }

    public void setWeatherSearchResultListener(OnGetWeatherResultListener listener) {
        this.listener = listener;
    }

    public boolean request(WeatherSearchOption option) {
        if (destroyed || option == null) return false;
        boolean named = option.districtID != null && !option.districtID.isEmpty();
        WeatherResult result = new WeatherResult(named ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null, null);
        main.post(() -> {
            if (listener != null) listener.onGetWeatherResultListener(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
