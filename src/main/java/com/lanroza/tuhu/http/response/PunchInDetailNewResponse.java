/*
 * Holds a reply listing sign-in records, each pairing a sign-in with its check-out. Both ends have
 * a plate or time, where the phone and the vehicle were, and a remark, and the record adds
 * duration, mileage and an ACC count for the span between them. Every value except the count is
 * text, so callers parse it before doing arithmetic.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class PunchInDetailNewResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record. The sign-in fields and the check-out fields mirror each other, so code that
     * shows one end can show the other the same way.
     */
    public static class DataBean {

        private String id;
        private String signInLicensePlate;
        private String signInTime;
        private String signInAddress;
        /**
         * Vehicle position at sign-in, kept apart from signInAddress so the two can differ.
         */
        private String signInVehicleAddress;
        private String signInRemark;
        /**
         * Check-out fields are plain Strings and are null when the reply omits them. Nothing here
         * marks a record as still open.
         */
        private String checkOutTime;
        private String checkOutAddress;
        private String checkOutVehicleAddress;
        private String checkOutRemark;
        /**
         * Text, not a number. Integer.parseInt or Double.parseDouble throws NumberFormatException
         * if it holds non-numeric text.
         */
        private String duration;
        /**
         * Kilometres.
         */
        private String mileage;
        /**
         * The only int in the record, so a missing count reads as 0 rather than null.
         */
        private int accCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSignInLicensePlate() {
            return signInLicensePlate;
        }

        public void setSignInLicensePlate(String signInLicensePlate) {
            this.signInLicensePlate = signInLicensePlate;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public String getSignInAddress() {
            return signInAddress;
        }

        public void setSignInAddress(String signInAddress) {
            this.signInAddress = signInAddress;
        }

        public String getSignInVehicleAddress() {
            return signInVehicleAddress;
        }

        public void setSignInVehicleAddress(String signInVehicleAddress) {
            this.signInVehicleAddress = signInVehicleAddress;
        }

        public String getSignInRemark() {
            return signInRemark;
        }

        public void setSignInRemark(String signInRemark) {
            this.signInRemark = signInRemark;
        }

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getCheckOutAddress() {
            return checkOutAddress;
        }

        public void setCheckOutAddress(String checkOutAddress) {
            this.checkOutAddress = checkOutAddress;
        }

        public String getCheckOutVehicleAddress() {
            return checkOutVehicleAddress;
        }

        public void setCheckOutVehicleAddress(String checkOutVehicleAddress) {
            this.checkOutVehicleAddress = checkOutVehicleAddress;
        }

        public String getCheckOutRemark() {
            return checkOutRemark;
        }

        public void setCheckOutRemark(String checkOutRemark) {
            this.checkOutRemark = checkOutRemark;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public int getAccCount() {
            return accCount;
        }

        public void setAccCount(int accCount) {
            this.accCount = accCount;
        }
    }
}
