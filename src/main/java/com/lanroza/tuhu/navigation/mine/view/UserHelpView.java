/*
 * A three-column grid of help videos that opens a player screen for the tapped one. init builds
 * the grid and adapter inside the constructor, before any data exists, so the adapter starts with
 * a null list. setData later stores the caller's list and hands it to the adapter with setNewData.
 * Clicks read from the stored field, so the field and the adapter's data need to remain the same
 * list.
 */
package com.lanroza.tuhu.navigation.mine.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.activity.VideoViewActivity;
import com.lanroza.tuhu.navigation.mine.adapter.VideoAdapter;
import com.lanroza.tuhu.navigation.mine.bean.VideoAndFeedbackEntity;

import java.util.List;

public class UserHelpView extends LinearLayout {
    private RecyclerView mRecyclerViewVideo;
    /**
     * Null until setData runs. It holds the caller's list by reference, not a copy.
     */
    List<VideoAndFeedbackEntity> mFeedbackVideoList;
    private VideoAdapter mVideoAdapter;

    public UserHelpView(Context context) {
        super(context);
        init(context);
    }

    public UserHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View mVideo = LayoutInflater.from(getContext()).inflate(R.layout.video_view, this);
        mRecyclerViewVideo = mVideo.findViewById(R.id.recyclerViewVideo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        mRecyclerViewVideo.setLayoutManager(gridLayoutManager);

        // Created while mFeedbackVideoList is still null, since setData can only be called after
        // the constructor returns.
        mVideoAdapter = new VideoAdapter(R.layout.item_video, mFeedbackVideoList);

        mRecyclerViewVideo.setAdapter(mVideoAdapter);

        mVideoAdapter.notifyDataSetChanged();

        mVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps before setData or when an empty list was set. Otherwise position
                // indexes the stored list to pass the video URL and name to VideoViewActivity.
                if (mFeedbackVideoList != null && !mFeedbackVideoList.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("url", mFeedbackVideoList.get(position).getVideoUrl());
                    intent.putExtra("videoName", mFeedbackVideoList.get(position).getVideoName());
                    intent.setClass(context, VideoViewActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setData(List<VideoAndFeedbackEntity> videoAndFeedbackEntities) {
        mFeedbackVideoList = videoAndFeedbackEntities;

        // Every constructor builds mVideoAdapter, so after construction this check passes and the
        // adapter receives the new list.
        if (mVideoAdapter != null) {
            mVideoAdapter.setNewData(mFeedbackVideoList);
        }
    }
}
