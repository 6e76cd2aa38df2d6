/*
 * Lists the ExpendBean items supplied at construction in a layout chosen by the caller, showing
 * each item's type string in its tv_username view.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.scene.expendRegister.bean.ExpendBean;

import java.util.List;

public class UserNameAdapter extends BaseQuickAdapter<ExpendBean, BaseViewHolder> {


    public UserNameAdapter(int layoutResId, List<ExpendBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ExpendBean item) {
        helper.setText(R.id.tv_username, item.getType());
    }
}
