/*
 * Lists vehicles that storage can be bought for: data is a list holding each vehicle's id, device
 * imei, plate, years already bought and attendance counting type. years and dispatchType are boxed
 * Integers, so both can be null as well as holding their documented values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class StorageVehicleResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Vehicle id.
         */
        private String id;
        private String imei;
        private String licensePlate;
        /**
         * Years of stored history already bought; 0 none.
         */
        private Integer years;
        /**
         * 0 attendance counted by mileage, otherwise by ACC time.
         */
        private Integer dispatchType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        /**
         * Boxed, so null is distinct from 0, and unboxing null throws NullPointerException. A test
         * for no purchase has to handle null separately from 0.
         */
        public Integer getYears() {
            return years;
        }

        public void setYears(Integer years) {
            this.years = years;
        }

        /**
         * Any non-zero value selects ACC time, e.g. both 1 and 2 do, and only 0 selects mileage.
         * null matches neither and throws if unboxed unchecked.
         */
        public Integer getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(Integer dispatchType) {
            this.dispatchType = dispatchType;
        }
    }
}
