/*
 * Holds the settings of a vehicle group through plain getter and setter pairs that do no checking.
 * The int flags and the price read 0 and the String fields read null until they are set.
 */
package com.lanroza.tuhu.network.model.Request;

public class ReqAddVehicleGroup {
    /**
     * id : string
     * state : 0
     * bossId : string
     * name : string
     * oilPrice : 0
     * isDepartureRate : 0
     * restType : string
     * restTypeId : string
     * isAverageFuel : 0
     * userIds : string
     */

    private String id;
    /**
     * state is an int, so an unset group reads 0, and any other int is accepted without a range
     * check.
     */
    private int state;
    private String bossId;
    private String name;
    /**
     * oilPrice is a double even though the sample shows 0, so a value such as 6.85 keeps its
     * fraction. Binary floating point may store such a decimal only approximately.
     */
    private double oilPrice;
    /**
     * isDepartureRate and isAverageFuel are ints, not booleans, so any int value is stored
     * unchanged.
     */
    private int isDepartureRate;
    private String restType;
    private String restTypeId;
    private int isAverageFuel;
    /**
     * userIds is a single String rather than a list. Joining several ids into it, or splitting
     * them out again, is left to callers.
     */
    private String userIds;



    public String getBossId() {
        return bossId;
    }

    public void setBossId(String bossId) {
        this.bossId = bossId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsAverageFuel() {
        return isAverageFuel;
    }

    public void setIsAverageFuel(int isAverageFuel) {
        this.isAverageFuel = isAverageFuel;
    }

    public int getIsDepartureRate() {
        return isDepartureRate;
    }

    public void setIsDepartureRate(int isDepartureRate) {
        this.isDepartureRate = isDepartureRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(double oilPrice) {
        this.oilPrice = oilPrice;
    }

    public String getRestType() {
        return restType;
    }

    public void setRestType(String restType) {
        this.restType = restType;
    }

    public String getRestTypeId() {
        return restTypeId;
    }

    public void setRestTypeId(String restTypeId) {
        this.restTypeId = restTypeId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
