/*
 * Binds CommonInfoBean.DataBean items into rows of a layout chosen by the caller, writing each
 * item's type text into the tv_type view.
 */
package com.lanroza.tuhu.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.tuhu.R;

public class CommonAdapter extends BaseQuickAdapter<CommonInfoBean.DataBean, BaseViewHolder> {
    /**
     * The layout passed in must contain a tv_type view, because convert writes into it for every
     * row.
     */
    public CommonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonInfoBean.DataBean item) {
        holder.setText(R.id.tv_type, item.getType());
    }
}
