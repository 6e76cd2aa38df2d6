/*
 * Lists vehicles due for renewal together with a total count. Each record pairs a device IMEI and
 * a plate with a sale expiration and a renewal price held as BigDecimal.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class AllRenewalVehicleResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private Long total;
        private List<RecordsBean> records;

        /**
         * Boxed Long, null until set, so check it before unboxing into a long.
         */
        public Long getTotal() {
            return total;
        }

        public void setTotal(Long total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String imei;
            private String licensePlate;
            /**
             * Expiration kept as text; no date parsing happens in this class.
             */
            private String saleExpiration;
            /**
             * BigDecimal keeps prices exact: 10.10 plus 20.20 gives exactly 30.30 through add.
             * Compare prices with compareTo, because equals also compares scale and treats 1.0 and
             * 1.00 as different.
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

            public BigDecimal getRenewPrice() {
                return renewPrice;
            }

            public void setRenewPrice(BigDecimal renewPrice) {
                this.renewPrice = renewPrice;
            }
        }
    }
}
