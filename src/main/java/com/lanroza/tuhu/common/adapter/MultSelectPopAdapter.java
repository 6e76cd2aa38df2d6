package com.lanroza.tuhu.common.adapter;

import android.view.View;
import android.widget.Checkable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;

import java.util.List;

/**
 * Rows of the multiple-choice popup: the text and a mark (car_state) that shows whether the row is
 * chosen. Callers flip a row by replacing its entity with setData.
 */
public class MultSelectPopAdapter extends BaseQuickAdapter<FenceCarsEntity, BaseViewHolder> {

    public MultSelectPopAdapter(List<FenceCarsEntity> data) {
        super(R.layout.item_fence_plt_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenceCarsEntity item) {
        helper.setText(R.id.plt_tv, item.getPlt());
        View mark = helper.getView(R.id.car_state);
        if (mark instanceof Checkable) {
            ((Checkable) mark).setChecked(item.isState());
        } else {
            mark.setSelected(item.isState());
        }
    }
}
