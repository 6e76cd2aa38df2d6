/*
 * List adapter with load-more support that shows one fence device status per row: the plate, the
 * current state, the finalist count and the limits.
 */
package com.lanroza.tuhu.navigation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResFenceDeviceStatus;

import java.util.List;

public class FenceDeviceListAdapter extends BaseQuickAdapter<ResFenceDeviceStatus.ResultBean, BaseViewHolder> implements LoadMoreModule {

    public FenceDeviceListAdapter(List<ResFenceDeviceStatus.ResultBean> list) {
        super(R.layout.item_fence_device_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResFenceDeviceStatus.ResultBean item) {
        // The count and the limits are wrapped in String.valueOf so they are passed to setText as
        // display text.
        helper
                .setText(R.id.plt_tv, item.getLicensePlate())
                .setText(R.id.status_tv, item.getCurrentState())
                .setText(R.id.status_num_tv, String.valueOf(item.getNumberOfFinalists()))
                .setText(R.id.distance_tv, String.valueOf(item.getLimits()));
    }
}
