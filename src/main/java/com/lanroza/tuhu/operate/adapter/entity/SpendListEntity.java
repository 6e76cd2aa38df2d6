/*
 * Holds one per-vehicle spending row as three strings, set by the constructor and exposed through
 * plain getters and setters, with no numeric conversion.
 */
package com.lanroza.tuhu.operate.adapter.entity;

public class SpendListEntity {

    /**
     * 车牌
     * */
    private String carNum;

    /**
     * 消费次数
     * */
    private String spendNum;

    /**
     * 消费金额
     * */
    private String money;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getSpendNum() {
        return spendNum;
    }

    public void setSpendNum(String spendNum) {
        this.spendNum = spendNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Takes carNum, spendNum and money in that order and keeps each as given, nulls included.
     */
    public SpendListEntity(String carNum, String spendNum, String money) {
        this.carNum = carNum;
        this.spendNum = spendNum;
        this.money = money;
    }
}
