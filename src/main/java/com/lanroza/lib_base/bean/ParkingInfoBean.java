/*
 * Group node for the BRVAH node adapter that holds a parking name and a total count, and exposes
 * its detail nodes as its expandable children.
 */
package com.lanroza.lib_base.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ParkingInfoBean extends BaseExpandNode {

    private String parkName;

    private int totalNumber;

    private List<BaseNode> mParkDetailList;

    public ParkingInfoBean(String parkName,int totalNumber,List<BaseNode> mParkDetailList){
        this.parkName = parkName;
        this.totalNumber = totalNumber;
        this.mParkDetailList = mParkDetailList;
    }

    public String getParkName() {
        return parkName;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns the list passed to the constructor, not a copy, so later changes to that list
        // show up as children.
        return mParkDetailList;
    }
}
