/*
 * A vertical list of feedback categories, each of which opens a feedback screen. initData builds
 * one VideoAndFeedbackEntity per entry of the title string array and pairs it by index with a
 * fixed type code. init then inflates the layout, attaches a FeedbackAdapter over that list, and
 * starts FeedbackActivity with the tapped item's name and type. Every constructor calls initData
 * before init, because the adapter is created from the list that initData fills.
 */
package com.lanroza.tuhu.navigation.mine.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackActivity;
import com.lanroza.tuhu.navigation.mine.adapter.FeedbackAdapter;
import com.lanroza.tuhu.navigation.mine.bean.VideoAndFeedbackEntity;

import java.util.ArrayList;
import java.util.List;

public class UserFeedBackView extends LinearLayout {
    private RecyclerView mRecyclerViewFeedback;
    private List<VideoAndFeedbackEntity> mVideoAndFeedbackEntityList;
    private String[] mTitle;
    /**
     * Type codes are matched to titles by position. The title array must have no more entries than
     * this array, or initData throws ArrayIndexOutOfBoundsException.
     */
    private String[] feedType = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "010"};

    public UserFeedBackView(Context context) {
        super(context);
        initData();
        init(context);
    }

    public UserFeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        init(context);
    }

    public UserFeedBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        init(context);
    }

    private void initData() {
        mTitle = getResources().getStringArray(R.array.title);
        mVideoAndFeedbackEntityList = new ArrayList<>();
        // One entity per title, so the list length, and the number of rows, equals the size of the
        // string array.
        for (int i = 0; i < mTitle.length; i++) {
            VideoAndFeedbackEntity videoAndFeedbackEntity = new VideoAndFeedbackEntity();
            videoAndFeedbackEntity.setVideoName(mTitle[i]);
            videoAndFeedbackEntity.setFeedType(feedType[i]);
            mVideoAndFeedbackEntityList.add(videoAndFeedbackEntity);
        }
    }

    private void init(Context context) {
        // Inflated with this view as root, so the layout's views become children of this
        // LinearLayout, and the RecyclerView is found inside it.
        View mVideo = LayoutInflater.from(getContext()).inflate(R.layout.feed_back_view, this);
        mRecyclerViewFeedback = mVideo.findViewById(R.id.recyclerViewVideo);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewFeedback.setLayoutManager(mLinearLayoutManager);

        FeedbackAdapter mFeedbackAdapter = new FeedbackAdapter(R.layout.item_feed_back, mVideoAndFeedbackEntityList);

        mRecyclerViewFeedback.setAdapter(mFeedbackAdapter);

        mFeedbackAdapter.notifyDataSetChanged();

        // position indexes mVideoAndFeedbackEntityList, the same list handed to the adapter, to
        // read the tapped category's name and type code.
        mFeedbackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("feedbackName", mVideoAndFeedbackEntityList.get(position).getVideoName());
                intent.putExtra("feedbackType", mVideoAndFeedbackEntityList.get(position).getFeedType());
                // The context given to the constructor starts the activity, and no extra intent
                // flags are set.
                intent.setClass(context, FeedbackActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
