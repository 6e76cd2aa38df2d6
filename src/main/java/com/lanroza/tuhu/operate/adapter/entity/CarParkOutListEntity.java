package com.lanroza.tuhu.operate.adapter.entity;

/**
 * A vehicle outside the car parks: its plate, address and the time of that position.
 */
public class CarParkOutListEntity {
    private String carNum;
    private String address;
    private String time;

    public CarParkOutListEntity(String carNum, String address, String time) {
        this.carNum = carNum;
        this.address = address;
        this.time = time;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }
}
