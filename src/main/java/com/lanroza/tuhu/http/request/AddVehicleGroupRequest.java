/*
 * Plain data holder for a vehicle group, extending BaseRequest, with one getter and setter per
 * field and no logic.
 */
package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class AddVehicleGroupRequest extends BaseRequest {

    /**
     * bossId : 9874ec48874b4fbdb10eb75312d49407
     * isAverageFuel : 0
     * isDepartureRate : 0
     * name : d
     * oilPrice : 0.0
     * restType : d
     * restTypeId : d
     * state : 0
     * userIds : e4d351b5d1be4f74b3c7cfecc8cab739,87d3e442c9da481d817fe34078f143a5
     * id : 02dfe0aaf94a49c79730ca65556bc617
     */

    private String bossId;
    /**
     * isAverageFuel and isDepartureRate are int flags. The sample shows 0, which is also their
     * value when never set.
     */
    private int isAverageFuel;
    private int isDepartureRate;
    private String name;
    /**
     * oilPrice is a double, 0.0 until set, with no range check or rounding applied.
     */
    private double oilPrice;
    private String restType;
    private String restTypeId;
    /**
     * state is an int, 0 by default.
     */
    private int state;
    /**
     * One String, not a list: the sample holds several user ids joined by commas, and this class
     * neither splits nor checks it.
     */
    private String userIds;
    /**
     * id is null until set; the sample includes one.
     */
    private String id;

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
