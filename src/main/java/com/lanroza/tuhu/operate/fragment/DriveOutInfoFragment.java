/*
 * Shows one day of outing records for the vehicle given by mPlt: ignition count, duration and
 * mileage totals sit above a list of start/end/duration rows. newInstance stores the day and mPlt
 * as arguments, and onCreate reads them back. initView binds the title and buttons, and
 * onLazyInitView builds the adapter before the first getData call. The arrow buttons move mTimeStr
 * by one day and fetch again, while the trail button and each row open ShowCarTraceNewFragment for
 * a time range. mTimeStr must stay in yyyy-MM-dd form, because it is parsed with that pattern and
 * joined with " 00:00:00" and " 23:59:59" to form request bounds.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.utils.TimeUtils;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResNumberOfIgnitionList;
import com.lanroza.tuhu.operate.adapter.DriveOutInfoAdapter;
import com.lanroza.tuhu.operate.adapter.entity.DriveOutInfoListEntity;
import com.lanroza.tuhu.trace.ShowCarTraceNewFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriveOutInfoFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Day being shown, as yyyy-MM-dd; the arrow buttons replace it, and each fetch, title update
     * and trace launch reads it again.
     */
    private String mTimeStr;
    private String mPlt;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter in initRecycle, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced; row positions index straight into it.
     */
    private List<DriveOutInfoListEntity> mCarsData = new ArrayList<>();
    private DriveOutInfoAdapter mAdapter;
    private TextView mMainTitle;
    private ImageView pre_time_iv, next_time_iv;
    private TextView acc_num, time, distance;

    /**
     * The "timeStr" and "plt" keys must match the ones read in onCreate.
     */
    public static DriveOutInfoFragment newInstance(String timeStr, String plt) {
        Bundle args = new Bundle();
        DriveOutInfoFragment fragment = new DriveOutInfoFragment();
        args.putString("timeStr", timeStr);
        args.putString("plt", plt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields stay null, and the title built in initView then reads
        // "null(null)".
        if (null != bundle) {
            mTimeStr = bundle.getString("timeStr");
            mPlt = bundle.getString("plt");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive_out_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }


    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recycle);
        mMainTitle = view.findViewById(R.id.txt_main_title);
        pre_time_iv = view.findViewById(R.id.pre_time_iv);
        next_time_iv = view.findViewById(R.id.next_time_iv);
        acc_num = view.findViewById(R.id.acc_num);
        time = view.findViewById(R.id.time);
        distance = view.findViewById(R.id.distance);
        pre_time_iv.setOnClickListener(this);
        next_time_iv.setOnClickListener(this);
        // Title is mPlt followed by the day in parentheses, and each day change rebuilds it in the
        // same form.
        mMainTitle.setText(String.format("%s(%s)",mPlt,mTimeStr));
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        view.findViewById(R.id.trail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-day range: the trace covers mTimeStr from 00:00:00 to 23:59:59.
                start(ShowCarTraceNewFragment.newInstance(mPlt, mTimeStr + " 00:00:00", mTimeStr + " 23:59:59"));
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // initRecycle has to run first because initLoadMore and getData both use mAdapter, which
        // is created there; any other order would dereference null.
        initRecycle();
        initRefreshLayout();
        initLoadMore();
        getData();
    }


    /**
     * 初始化刷新Layout
     */
    private void initRefreshLayout() {
        //刷新进度条颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    /**
     * 初始化加载列表
     */
    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new DriveOutInfoAdapter(mCarsData);
        //设置动画
        mAdapter.setAnimationEnable(true);
        //alpha、scale、slide-alpha
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is used directly on mCarsData because the adapter shows that same list;
                // the trace range comes from the clicked record's start and stop times.
                start(ShowCarTraceNewFragment.newInstance(mPlt, mCarsData.get(position).getStartTime(), mCarsData.get(position).getStopTime()));

            }
        });

    }

    private void getData() {
        try {
            // The records are dropped and the adapter notified before the request, and rows are
            // rebuilt only when a successful response notifies the adapter.
            mCarsData.clear();
            mAdapter.notifyDataSetChanged();
            // The token saved under "TOKEN" is sent as the X-Access-Token header on every fetch.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            // The request covers the whole day in mTimeStr; the response arrives later on the
            // callback, so the list stays empty until then.
            ApiFactory.getRequest().NumberOfIgnitionList(headers, mTimeStr + " 00:00:00", mTimeStr + " 23:59:59", mPlt)
                    .enqueue(new Callback<ResNumberOfIgnitionList>() {
                        @Override
                        public void onResponse(Call<ResNumberOfIgnitionList> call, Response<ResNumberOfIgnitionList> response) {
                            if (response.isSuccessful()) {
                                // Only body code 200 fills the views; any other code shows no
                                // message, leaves the list empty and keeps the previous totals on
                                // screen.
                                if (response.body().getCode() == 200) {
                                    acc_num.setText(String.valueOf(response.body().getResult().getNumberOfIgnition()));
                                    time.setText(response.body().getResult().getDuration());
                                    distance.setText(response.body().getResult().getMileage());
                                    // A missing record list leaves the freshly cleared list empty
                                    // while the totals still update.
                                    if (response.body().getResult().getOutwardRecordList() == null) {
                                        mCarsData.clear();
                                    } else {
                                        List<ResNumberOfIgnitionList.ResultBean.OutwardRecordListBean> list = response.body().getResult().getOutwardRecordList();
                                        for (ResNumberOfIgnitionList.ResultBean.OutwardRecordListBean bean : list) {
                                            // Each row keeps the record's start time, end time and
                                            // duration, in that order.
                                            mCarsData.add(new DriveOutInfoListEntity(bean.getStartTime(), bean.getEndTime(), bean.getDuration()));
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On an HTTP-level failure the toast appends the response message.
                                Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResNumberOfIgnitionList> call, Throwable t) {
                            // A network or conversion failure gives a toast with no detail and
                            // leaves the cleared list empty.
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化加载更多事件
     */
    private void initLoadMore() {
        // Every record for the day arrives in one response, so load-more ends at once (see
        // loadMore) instead of paging.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }


    /**
     * 加载更多事件
     */
    private void loadMore() {
        // Marks the list as fully loaded on every trigger; no request is made.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * 下拉刷新事件
     */
    private void refresh() {
        // Pull-to-refresh does not fetch again: it turns off load-more, hides the spinner and
        // marks the end, so new data comes only from the day buttons.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onClick(View v) {
        // Both cases follow the same flow: parse mTimeStr, step one day with TimeUtils, fetch,
        // then retitle; getData reads mTimeStr at once, so the new day is the one requested.
        switch (v.getId()) {
            case R.id.pre_time_iv:
                try {
                    mTimeStr = TimeUtils.getPreDay(new SimpleDateFormat("yyyy-MM-dd").parse(mTimeStr));
                    getData();
                    mMainTitle.setText(String.format("%s(%s)",mPlt,mTimeStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.next_time_iv:
                try {
                    mTimeStr = TimeUtils.getNextDay(new SimpleDateFormat("yyyy-MM-dd").parse(mTimeStr));
                    getData();
                    mMainTitle.setText(String.format("%s(%s)",mPlt,mTimeStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
