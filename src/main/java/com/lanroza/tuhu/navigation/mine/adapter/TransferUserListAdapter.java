/*
 * Shows transfer candidates in rows with name, phone and avatar, and outlines the selected row in
 * blue. onBindViewHolder reads mSelectedPosition after the normal binding, so callers change the
 * selection through setSelectedPosition, which redraws every row.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.http.response.QueryTransferUserResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransferUserListAdapter extends BaseQuickAdapter<QueryTransferUserResponse.DataBean, BaseViewHolder> {
    /**
     * -1 means no row is selected, so every row gets the white outline.
     */
    public int mSelectedPosition = -1;

    public TransferUserListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryTransferUserResponse.DataBean item) {
        helper.setText(R.id.tv_user_name, item.getRealname())
                .setText(R.id.tv_phone_number, item.getPhone())
        ;
        CircleImageView avatar = helper.getView(R.id.iv_account_avatar);
        ImageManager.showImage(getContext(), item.getAvatar(), avatar);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set a background because recycled holders keep whatever outline they last
        // had.
        if (position == mSelectedPosition) {
            holder.setBackgroundResource(R.id.constrainLayout, R.drawable.shape_blue_stroke_corner_5dp_bg);
        } else {
            holder.setBackgroundResource(R.id.constrainLayout, R.drawable.shape_white_stroke_corner_5dp_bg);
        }
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        // A full refresh resets the previously outlined row as well as drawing the new one.
        notifyDataSetChanged();
    }


    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
