/*
 * Adapter for a two-level node list that picks each row's view from the node's class. The
 * constructor registers two providers, and getItemType returns 0 or 1 to match a node to one of
 * them.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean.FenceInfoBean;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean.FenceDetailBean;

import java.util.List;

/**
 * Fence report tree: a FenceInfoBean header per fence, with a FenceDetailBean row per vehicle
 * under it.
 */
public class FenceReportAdapter extends BaseNodeAdapter {

    public FenceReportAdapter() {
        super();
        addNodeProvider(new FirstFenceNodeProvider());
        addNodeProvider(new SecondFenceNodeProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        // 0 and 1 must equal the item types that the two providers declare; a node of any other
        // class gets -1.
        BaseNode node = data.get(position);
        if (node instanceof FenceInfoBean) {
            return 0;
        } else if (node instanceof FenceDetailBean) {
            return 1;
        }
        return -1;
    }
}
