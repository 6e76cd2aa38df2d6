/*
 * Carries a response whose data lists vehicles by licensePlate, each with an isItUsed flag; the
 * classes only store and return these values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class GetUseApplyVehicleResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * isItUsed is a primitive int, so an entry missing it reads as 0, which the field note treats
     * as free, while any non-zero value such as 2 counts as in use.
     */
    public static class DataBean {

        private String licensePlate;
        /**
         * 0 free, otherwise in use.
         */
        private int isItUsed;

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public int getIsItUsed() {
            return isItUsed;
        }

        public void setIsItUsed(int isItUsed) {
            this.isItUsed = isItUsed;
        }
    }
}
