package com.lanroza.tuhu.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetPlts;

import java.util.List;

/**
 * Rows of the plate selection popup, one plate each; the caller reads the chosen vehicle's oil
 * price from the same item.
 */
public class ListPltAdapter extends BaseQuickAdapter<ResGetPlts.ResultBean, BaseViewHolder> {

    public ListPltAdapter(List<ResGetPlts.ResultBean> data) {
        super(R.layout.item_srps_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResGetPlts.ResultBean item) {
        helper.setText(R.id.car_tv, item.getLicensePlate());
    }
}
