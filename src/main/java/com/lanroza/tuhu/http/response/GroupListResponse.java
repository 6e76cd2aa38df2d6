/*
 * Carries a response whose data is a list of groups, each with an id, a name and a vehicleNum
 * count; the classes only store and return these values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GroupListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so a group entry can go through Java serialization; its fields are
     * two Strings and an int, all of which serialize.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private int vehicleNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(int vehicleNum) {
            this.vehicleNum = vehicleNum;
        }
    }
}
