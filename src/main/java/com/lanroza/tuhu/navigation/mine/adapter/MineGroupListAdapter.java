/*
 * Shows the user's vehicle groups, each row with its name and a labelled vehicle count. The whole
 * row and the delete button are registered as child click targets, so clicks on them reach the
 * adapter's child click listener.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.GroupListResponse;

public class MineGroupListAdapter extends BaseQuickAdapter<GroupListResponse.DataBean, BaseViewHolder> {
    public MineGroupListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.constrainLayout, R.id.btn_delete_group);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupListResponse.DataBean dataBean) {
        baseViewHolder
                .setText(R.id.tv_vehicle_group_name, dataBean.getName())
                .setText(R.id.tv_group_vehicle_number, "车辆数量：" + dataBean.getVehicleNum());
    }
}
