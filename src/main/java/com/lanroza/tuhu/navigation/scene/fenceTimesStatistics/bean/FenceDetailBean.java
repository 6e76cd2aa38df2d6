/*
 * Leaf node for one vehicle under a fence in the report list. It holds the fence and vehicle ids,
 * the plate, the current state, the entry and exit counts and the queried date range. getChildNode
 * returns null, so the node has no children to expand; the rest are plain accessors.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FenceDetailBean extends BaseNode {

    private String fenceId;
    private String vehicleId;
    private String licensePlate;
    /**
     * "入围" when inside the fence.
     */
    private String currentState;
    /**
     * Counts of entries into and exits from the fence; they are 0 when never set.
     */
    private int intoTimes;
    private int outTimes;
    /**
     * Dates kept as text; nothing here checks that the start comes before the end.
     */
    private String startDate;
    private String endDate;

    @Override
    public List<BaseNode> getChildNode() {
        // null marks this node as a leaf for the node adapter, so callers must not iterate the
        // result.
        return null;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public int getIntoTimes() {
        return intoTimes;
    }

    public void setIntoTimes(int intoTimes) {
        this.intoTimes = intoTimes;
    }

    public int getOutTimes() {
        return outTimes;
    }

    public void setOutTimes(int outTimes) {
        this.outTimes = outTimes;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
