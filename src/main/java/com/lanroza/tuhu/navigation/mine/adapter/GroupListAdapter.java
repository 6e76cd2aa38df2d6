/*
 * Shows groups in the fixed group row layout, one row per GroupInfoBean from the list passed in,
 * with the group's name and vehicle count.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.GroupInfoBean;
import com.lanroza.tuhu.R;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupInfoBean,BaseViewHolder> {


    public GroupListAdapter(List<GroupInfoBean> data) {
        super(R.layout.item_group, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,GroupInfoBean bean) {
        baseViewHolder.setText(R.id.tv_groupName,bean.getName())
              .setText(R.id.tv_vehicle_number,bean.getVehicleNum());
    }
}
