// Stand-in for the Baidu Map SDK's OnGetDistricSearchResultListener (not served by any registry
// here): receives DistrictSearch answers.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
