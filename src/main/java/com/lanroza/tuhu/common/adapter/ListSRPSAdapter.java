package com.lanroza.tuhu.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;

import java.util.List;

/**
 * Rows of the selection popup (plates, staff, expense types), one text each.
 */
public class ListSRPSAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListSRPSAdapter(List<String> data) {
        super(R.layout.item_srps_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.car_tv, item);
    }
}
