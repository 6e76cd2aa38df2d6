/*
 * Mutable holder for returning a vehicle: the record id, uploaded photo names and a path string,
 * with plain getters and setters.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class ReturnVehicleRequest extends BaseRequest {

    private String id;
    /**
     * Comma-separated uploaded file names.
     */
    private String useVehicleImgUrl;
    /**
     * Stored as an opaque String; this class neither parses nor checks it.
     */
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUseVehicleImgUrl() {
        return useVehicleImgUrl;
    }

    public void setUseVehicleImgUrl(String useVehicleImgUrl) {
        this.useVehicleImgUrl = useVehicleImgUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
