/*
 * Picks each row's view from the node's class: 0 for lot headers and 1 for the vehicle rows under
 * them. The constructor registers two providers, and these numbers must match the item types the
 * providers declare.
 */
package com.lanroza.tuhu.navigation.scene.stopVehicleSite.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lanroza.lib_base.bean.ParkDetailBean;
import com.lanroza.lib_base.bean.ParkingInfoBean;

import java.util.List;

/**
 * Parking lot tree: a ParkingInfoBean header per lot, with a ParkDetailBean row per parked
 * vehicle under it.
 */
public class ParkListAdapter extends BaseNodeAdapter {

    public ParkListAdapter() {
        super();
        addNodeProvider(new FirstNodeProvider());
        addNodeProvider(new SecondParkNodeProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // Nodes of any other class fall through to -1.
        BaseNode node = data.get(position);
        if (node instanceof ParkingInfoBean) {
            return 0;
        } else if (node instanceof ParkDetailBean) {
            return 1;
        }
        return -1;
    }
}
