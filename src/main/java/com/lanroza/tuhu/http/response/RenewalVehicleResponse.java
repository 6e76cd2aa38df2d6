/*
 * Carries a list of vehicles offered for renewal, each with an imei string, a plate, an expiry
 * held as text and a price held as BigDecimal. The accessors are plain and there is no logic.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class RenewalVehicleResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String imei;
        private String licensePlate;
        /**
         * Expiry is a String; nothing here parses or compares it.
         */
        private String saleExpiration;
        /**
         * Price of one year.
         */
        private BigDecimal renewPrice;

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

        public String getSaleExpiration() {
            return saleExpiration;
        }

        public void setSaleExpiration(String saleExpiration) {
            this.saleExpiration = saleExpiration;
        }

        /**
         * Returns the stored BigDecimal, null until set. A multi-year figure would be
         * renewPrice.multiply(BigDecimal.valueOf(2)), which turns 99.90 into 199.80 exactly.
         */
        public BigDecimal getRenewPrice() {
            return renewPrice;
        }

        public void setRenewPrice(BigDecimal renewPrice) {
            this.renewPrice = renewPrice;
        }
    }
}
