/*
 * Renders the members of an account group as rows with name, phone, avatar and state. It registers
 * the whole row, the delete button and the transfer button as child click targets, so taps on them
 * reach whatever child click listener is set on the adapter.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountUserListAdapter extends BaseQuickAdapter<QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean, BaseViewHolder> {
    public AccountUserListAdapter() {
        super(R.layout.item_account_manger);
        addChildClickViewIds(R.id.constrainLayout, R.id.btn_delete_account, R.id.tv_transform_account);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean userInfoListBean) {
        // A user is the top account when its id equals its topId. That account shows the type
        // label and the transfer button and hides delete, while every other user shows only
        // delete.
        boolean isTopAccount = userInfoListBean.getId().equals(userInfoListBean.getTopId());
        // The status label is gone whenever activationFlag is non-zero, so it appears only for a
        // flag of 0.
        baseViewHolder.setText(R.id.tv_account_name, userInfoListBean.getRealname())
                .setText(R.id.tv_account_phone_number, "手机号：" + userInfoListBean.getPhone())
                .setGone(R.id.tv_account_type, !isTopAccount)
                .setGone(R.id.tv_transform_account, !isTopAccount)
                .setGone(R.id.btn_delete_account, isTopAccount)
                .setGone(R.id.tv_account_status, (userInfoListBean.getActivationFlag() != 0));
        CircleImageView imageView = (CircleImageView) baseViewHolder.getView(R.id.iv_account_avatar);
        // Loads the avatar through ImageManager, passing the avatar placeholder drawable.
        ImageManager.showImage(getContext(), userInfoListBean.getAvatar(), imageView, R.drawable.image_avatar_placeholder);
    }
}
