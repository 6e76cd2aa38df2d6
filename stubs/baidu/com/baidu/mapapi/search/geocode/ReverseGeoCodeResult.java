// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (not served by any registry here): the
// address found for a point. Without a map server the address is the point's own coordinates, and
// the place names are empty.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;
    private final AddressComponent addressDetail = new AddressComponent();

    ReverseGeoCodeResult(LatLng location, String address) {
        super(address != null ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND);
        this.location = location;
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return "";
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
    }
}
