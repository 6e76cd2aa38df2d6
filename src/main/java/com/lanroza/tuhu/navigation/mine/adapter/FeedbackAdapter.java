/*
 * Lists video-and-feedback entries, given up front with the layout, showing each entry's video
 * name in the action-name text view.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.bean.VideoAndFeedbackEntity;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<VideoAndFeedbackEntity, BaseViewHolder> {
    public FeedbackAdapter(int layoutResId, List<VideoAndFeedbackEntity> itemList) {
        super(layoutResId, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoAndFeedbackEntity item) {
        helper.setText(R.id.tv_actionName,item.getVideoName());
    }
}
