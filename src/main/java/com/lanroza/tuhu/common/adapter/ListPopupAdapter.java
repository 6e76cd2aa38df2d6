/*
 * Shows a list of strings in list_popup_text rows, each with an edit icon whose visibility is set
 * once, for every row, by the constructor flag.
 */
package com.lanroza.tuhu.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;

import java.util.List;

public class ListPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean mIsEdit;

    public ListPopupAdapter(List<String> data, boolean isEdit) {
        super(R.layout.list_popup_text, data);
        mIsEdit = isEdit;
        // Registering iv_edit sends taps on the edit icon to the adapter's child-click listener,
        // apart from taps on the row itself.
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.car_tv, item).setVisible(R.id.iv_edit, mIsEdit);
    }
}
