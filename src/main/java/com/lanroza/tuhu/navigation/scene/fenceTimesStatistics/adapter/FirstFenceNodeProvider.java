/*
 * Renders a top-level fence row in the node tree, taking everything from FirstNodeProvider except
 * how the row's text is filled, which convertItem overrides.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean.FenceInfoBean;
import com.lanroza.tuhu.navigation.scene.stopVehicleSite.adapter.FirstNodeProvider;

public class FirstFenceNodeProvider extends FirstNodeProvider {

    @Override
    protected void convertItem(BaseViewHolder helper, BaseNode item) {
        FenceInfoBean fenceInfoBean = (FenceInfoBean) item;
        // Shows the fence name followed by its vehicle count, e.g. a fence with 3 child nodes
        // reads "Name(3)"; getChildNode() must not be null here.
        helper.setText(R.id.tv_name,fenceInfoBean.getFenceName()+"(" + fenceInfoBean.getChildNode().size() + ")");
    }
}
