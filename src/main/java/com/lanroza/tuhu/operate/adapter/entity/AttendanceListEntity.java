/*
 * Carries one row of per-vehicle attendance figures, all held as preformatted strings, so the
 * class does no parsing, arithmetic or rounding; callers fill it through the five-argument
 * constructor and read it back through the getters.
 */
package com.lanroza.tuhu.operate.adapter.entity;

public class AttendanceListEntity {

    /**
     * 车牌
     * */
    private String carNum;

    /**
     * 出发次数
     * */
    private String attNum;

    /**
     * 出发车辆
     * */
    private String attCars;

    /**
     * 出勤车辆率
     * */
    private String attCarRate;

    /**
     * 行驶里程
     * */
    private String mileage;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getAttNum() {
        return attNum;
    }

    public void setAttNum(String attNum) {
        this.attNum = attNum;
    }

    public String getAttCars() {
        return attCars;
    }

    public void setAttCars(String attCars) {
        this.attCars = attCars;
    }

    public String getAttCarRate() {
        return attCarRate;
    }

    public void setAttCarRate(String attCarRate) {
        this.attCarRate = attCarRate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Arguments are stored as given with no checks, so nulls or unparsed text pass straight
     * through; since all five are strings, swapping two of them at a call site still compiles.
     */
    public AttendanceListEntity(String carNum, String attNum, String attCars, String attCarRate, String mileage) {
        this.carNum = carNum;
        this.attNum = attNum;
        this.attCars = attCars;
        this.attCarRate = attCarRate;
        this.mileage = mileage;
    }
}
