/*
 * Binds each SpendListEntity to an item_spend_list row by copying its plate, spend number and
 * money values straight into three text views, with no formatting or conditions.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.SpendListEntity;

import java.util.List;

public class SpendListAdapter extends BaseQuickAdapter<SpendListEntity, BaseViewHolder> {

    public SpendListAdapter(List<SpendListEntity> data) {
        super(R.layout.item_spend_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SpendListEntity item) {
        helper.setText(R.id.carNum, item.getCarNum());
        helper.setText(R.id.spendNum, item.getSpendNum());
        helper.setText(R.id.money, item.getMoney());
    }
}
