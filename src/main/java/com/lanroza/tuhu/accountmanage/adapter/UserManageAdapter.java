/*
 * Lists roles from a role-list response, showing each role's name in a single-layout row, with
 * load-more support from the list library.
 */
package com.lanroza.tuhu.accountmanage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetRoleList;

import java.util.List;

public class UserManageAdapter extends BaseQuickAdapter<ResGetRoleList.ResultBean, BaseViewHolder> implements LoadMoreModule {

    public UserManageAdapter(List<ResGetRoleList.ResultBean> data) {
        super(R.layout.item_user_manage_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResGetRoleList.ResultBean item) {
        // Only the role name is shown. Other fields of the result bean are not bound.
        helper.setText(R.id.user_title,item.getRoleName());

    }
}
