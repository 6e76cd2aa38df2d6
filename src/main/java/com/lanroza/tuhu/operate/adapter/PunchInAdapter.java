/*
 * Binds each clock-in entry to an item_punch_in_list row showing its status, time and address.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetClockStatus;

import java.util.List;

public class PunchInAdapter extends BaseQuickAdapter<ResGetClockStatus.ResultBean.ClockInfosBean, BaseViewHolder> {

    public PunchInAdapter(List<ResGetClockStatus.ResultBean.ClockInfosBean> data) {
        super(R.layout.item_punch_in_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ResGetClockStatus.ResultBean.ClockInfosBean item) {
        // The status is wrapped in parentheses before the time, so status "in" and time "09:00"
        // give "(in) 09:00"; a null part is formatted as the text "null".
        helper.setText(R.id.time_tv, String.format("(%s) %s", item.getClockStatus(), item.getClockTime()));
        helper.setText(R.id.address_tv, item.getClockAddress());
    }
}
