/*
 * Binds each video entry to a row with its name and icon image, starting from the list given to
 * the constructor.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.navigation.mine.bean.VideoAndFeedbackEntity;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoAndFeedbackEntity, BaseViewHolder> {
    public VideoAdapter(int layoutResId, List<VideoAndFeedbackEntity> carList) {
        super(layoutResId, carList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoAndFeedbackEntity item) {
        helper.setText(R.id.tv_actionName, item.getVideoName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Unlike the transfer-user list, this load also passes the video_bg drawable to
        // ImageManager.
        ImageManager.showImage(getContext(), item.getIcon(), ivIcon, R.drawable.video_bg);
    }
}
