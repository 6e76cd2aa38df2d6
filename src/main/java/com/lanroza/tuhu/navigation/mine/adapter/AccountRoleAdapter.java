/*
 * Binds each role from the role-list query to a row in the caller-chosen layout by writing the
 * role's name into the row's name text view.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryRoleListResponse;

public class AccountRoleAdapter extends BaseQuickAdapter<QueryRoleListResponse.DataBean, BaseViewHolder> {
    public AccountRoleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QueryRoleListResponse.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_role_name, dataBean.getRoleName());
    }
}
