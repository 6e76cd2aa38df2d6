package com.lanroza.tuhu.operate.adapter.entity;

/**
 * A vehicle inside a car park: its plate and address.
 */
public class CarParkInListEntity {
    private String carNum;
    private String address;

    public CarParkInListEntity(String carNum, String address) {
        this.carNum = carNum;
        this.address = address;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getAddress() {
        return address;
    }
}
