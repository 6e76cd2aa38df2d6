/*
 * Shows each ResUseLogList.ResultBean as an item_user_vehicle_log row, with its apply record as
 * the title and its creation time as given. It has no LoadMoreModule, so the list is shown without
 * load-more.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResUseLogList;

import java.util.List;

public class LogsAdapter extends BaseQuickAdapter<ResUseLogList.ResultBean, BaseViewHolder> {
    public LogsAdapter(List<ResUseLogList.ResultBean> list) {
        super(R.layout.item_user_vehicle_log, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResUseLogList.ResultBean data) {
        helper.setText(R.id.item_title_tv,data.getApplyRecord());
        helper.setText(R.id.item_time_tv,data.getCreateTime());
    }
}
