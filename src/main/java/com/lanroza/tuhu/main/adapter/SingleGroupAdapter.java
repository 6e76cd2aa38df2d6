/*
 * Binds each HomeGroupBean's name and count into name_tv and num_tv exactly as the home group list
 * does, but inflates item_single_group, so only the row layout differs.
 */
package com.lanroza.tuhu.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.main.bean.HomeGroupBean;

import java.util.List;

public class SingleGroupAdapter extends BaseQuickAdapter<HomeGroupBean, BaseViewHolder> {

    public SingleGroupAdapter(List<HomeGroupBean> homeGroupBeans) {
        super(R.layout.item_single_group, homeGroupBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGroupBean item) {
        helper.setText(R.id.name_tv, item.getName()).setText(R.id.num_tv, item.getNum());

    }

}
