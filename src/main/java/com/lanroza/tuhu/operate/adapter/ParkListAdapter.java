/*
 * Binds each park record to an item_park_list row with name, address, creation time and a status
 * switch; LoadMoreModule lets the list library add load-more paging.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResParkList;

import java.util.List;

public class ParkListAdapter extends BaseQuickAdapter<ResParkList.ResultBean, BaseViewHolder> implements LoadMoreModule {

    public ParkListAdapter(List<ResParkList.ResultBean> data) {
        super(R.layout.item_park_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ResParkList.ResultBean item) {
        helper.setText(R.id.name_tv, item.getVehicleParkName());
        helper.setText(R.id.address_tv, item.getAddress());
        helper.setText(R.id.time_tv, item.getCreateTime());
        SwitchButton stateSwitchBtn = helper.getView(R.id.status_sb);
        // Here status 0 turns the switch on and any other value turns it off, the reverse of the
        // mapping in NewSwitchAdapter; both branches set it so a recycled row drops the prior
        // record's state.
        if (item.getStatus() == 0){
            stateSwitchBtn.setChecked(true);
        }else {
            stateSwitchBtn.setChecked(false);
        }
    }
}
