// Stand-in for the Baidu Map SDK's DistrictSearch (not served by any registry here): boundaries
// come from a map server, which is not reachable, so every search is answered on the main thread
// with RESULT_NOT_FOUND (SEARCH_OPTION_ERROR when no city name is given).
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class DistrictSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;
    private boolean destroyed;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        if (destroyed || option == null) return false;
        boolean named = option.cityName != null && !option.cityName.isEmpty();
        DistrictResult result = new DistrictResult(named ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null, null);
        main.post(() -> {
            if (listener != null) listener.onGetDistrictResult(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
