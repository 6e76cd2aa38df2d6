/*
 * Binds each PermissionBean to one list row. The name and instruction go into two TextViews, and
 * the bean's resource id becomes the left icon.
 */
package com.lanroza.tuhu.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.login.bean.PermissionBean;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {
    public PermissionAdapter(int layoutResId, List<PermissionBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each row as it is bound or rebound. It writes all three views every time, so a
     * recycled row never shows another item's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper
                .setText(R.id.tv_permissionName, item.getPermissionName())
                .setText(R.id.tv_permissionInstruction, item.getPermissionInstruction())
                .setImageResource(R.id.iv_left_icon, item.getResourceId());
    }
}
