/*
 * Holds one row of per-vehicle fuel figures as four strings, filled by the constructor and read
 * through getters, with no numeric handling of the quantities or amounts.
 */
package com.lanroza.tuhu.operate.adapter.entity;

public class FuelListEntity {

    /**
     * 车牌
     * */
    private String carNum;

    /**
     * 补加升数
     * */
    private String litre;

    /**
     * 补加次数
     * */
    private String addNum;

    /**
     * 金额
     * */
    private String money;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getAddNum() {
        return addNum;
    }

    public void setAddNum(String addNum) {
        this.addNum = addNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLitre() {
        return litre;
    }

    public void setLitre(String litre) {
        this.litre = litre;
    }

    /**
     * Parameter order is carNum, litre, addNum, money, which differs from the getter order; as all
     * are strings, a mixed-up call compiles and simply stores values in the wrong fields.
     */
    public FuelListEntity(String carNum, String litre, String addNum, String money) {
        this.carNum = carNum;
        this.litre = litre;
        this.addNum = addNum;
        this.money = money;
    }

}
