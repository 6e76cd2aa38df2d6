/*
 * Binds each car group to a list_popup_text row by writing the group's name into car_tv;
 * implementing LoadMoreModule gives the adapter its load-more support.
 */
package com.lanroza.tuhu.dailyoutput.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<ResCarGroup.ResultBean, BaseViewHolder> implements LoadMoreModule {
    public GroupListAdapter(List<ResCarGroup.ResultBean> data) {
        super(R.layout.list_popup_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResCarGroup.ResultBean item) {
        helper.setText(R.id.car_tv, item.getName());
    }
}
