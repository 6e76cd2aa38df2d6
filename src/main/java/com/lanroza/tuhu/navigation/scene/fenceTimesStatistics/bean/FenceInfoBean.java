/*
 * Holds one fence as an expandable tree node whose children are the per-vehicle nodes beneath it.
 * The list given to the constructor is the one getChildNode returns, so the adapter expands that
 * same list, and the fence row counts it.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FenceInfoBean extends BaseExpandNode {
    private String fenceId;
    private String fenceName;
    private List<BaseNode> vehicleFenceTimesVoList;


    public FenceInfoBean(String fenceId, String fenceName, List<BaseNode> vehicleFenceTimesVoList) {
        this.fenceId = fenceId;
        this.fenceName = fenceName;
        this.vehicleFenceTimesVoList = vehicleFenceTimesVoList;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return vehicleFenceTimesVoList;
    }
}
