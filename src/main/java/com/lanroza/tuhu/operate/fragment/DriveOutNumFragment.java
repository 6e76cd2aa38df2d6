/*
 * Lists the vehicles that went out on one day, along with fleet totals, outing count, problem
 * count and out rate, and lets the user filter that list by text. The day starts as today in
 * onLazyInitView and changes through a date picker on the title or through the arrow buttons. Each
 * of these paths calls getDatas with that day's 00:00:00 to 23:59:59 range. Each response fills
 * two parallel lists: mCarsData, which the adapter displays, and mCarStaticData, the unfiltered
 * copy the search box filters from. Clicking a row opens DriveOutInfoFragment for mTimeStr and
 * that row's getmCarNum value.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.utils.TimeUtils;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResDriverOutNum;
import com.lanroza.tuhu.operate.adapter.DriveOutAdapter;
import com.lanroza.tuhu.operate.adapter.entity.DriveOutListEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriveOutNumFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Current day as yyyy-MM-dd; the arrow handlers parse it back with that same pattern.
     */
    private String mTimeStr;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Displayed list, shared with the adapter; the search watcher replaces its contents with a
     * subset of mCarStaticData.
     */
    List<DriveOutListEntity> mCarsData = new ArrayList<>();
    /**
     * Full result of the last fetch, which the filter never changes, so clearing the search text
     * brings every row back.
     */
    List<DriveOutListEntity> mCarStaticData = new ArrayList<>();
    private DriveOutAdapter mAdapter;
    private TextView mMainTitle;
    /**
     * Recreated on every title click rather than kept between clicks.
     */
    private TimePickerView pvTime;
    private int page = 0;
    private int pageSize = 10;
    private EditText search_et;
    private ImageView pre_time_iv, next_time_iv;
    /**
     * The four summary counters, which only a code 200 response sets.
     */
    private TextView car_total
            , out_car_num
            , fault_car_num
            , out_car_rate;//统计数据

    /**
     * No arguments are stored; the day is chosen in onLazyInitView.
     */
    public static DriveOutNumFragment newInstance() {
        Bundle args = new Bundle();
        DriveOutNumFragment fragment = new DriveOutNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive_out_num, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recycle);
        mMainTitle = view.findViewById(R.id.txt_main_title);
        search_et = view.findViewById(R.id.search_et);
        pre_time_iv = view.findViewById(R.id.pre_time_iv);
        next_time_iv = view.findViewById(R.id.next_time_iv);
        pre_time_iv.setOnClickListener(this);
        next_time_iv.setOnClickListener(this);
        car_total = view.findViewById(R.id.car_total);
        out_car_num = view.findViewById(R.id.out_car_num);
        fault_car_num = view.findViewById(R.id.fault_car_num);
        out_car_rate = view.findViewById(R.id.out_car_rate);
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        mMainTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker per click; choosing a date formats it as yyyy-MM-dd in the
                // default locale, retitles the screen and fetches that day.
                pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
                        mMainTitle.setText(mTimeStr);
                        getDatas(mTimeStr + " 00:00:00", mTimeStr + " 23:59:59");
                    }
                }).build();
                pvTime.show();
            }
        });
        // Filtering runs on each text change over data already loaded, with no network request.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCarsData.clear();
                for (DriveOutListEntity entity : mCarStaticData) {
                    // Case-sensitive substring match on getmCarNum; empty text matches every entry
                    // because contains("") is true, which restores the full list.
                    if (entity.getmCarNum().contains(s))
                        mCarsData.add(entity);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // initRecycle must come before initLoadMore and getDatas because both use mAdapter, which
        // is created there.
        initRecycle();
        initRefreshLayout();
        initLoadMore();
        // Default day is today by the device clock and time zone, in the same pattern the picker
        // produces, so later parsing in onClick succeeds.
        mTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        mMainTitle.setText(mTimeStr);
        getDatas(mTimeStr + " 00:00:00", mTimeStr + " 23:59:59");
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
        mAdapter = new DriveOutAdapter(mCarsData);
        //设置动画
        mAdapter.setAnimationEnable(true);
        //alpha、scale、slide-alpha
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mCarsData, which is the list the adapter shows, so clicks still
                // map to the right row while a filter is active.
                start(DriveOutInfoFragment.newInstance(mTimeStr, mCarsData.get(position).getmCarNum()));

            }
        });

    }

    private void getDatas(String startTime, String endTiem) {
        try {
            // Both lists are emptied up front so that no stale day's rows stay visible while the
            // request runs.
            mCarsData.clear();
            mCarStaticData.clear();
            mAdapter.notifyDataSetChanged();
            // The token stored under "TOKEN" goes into the X-Access-Token header.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().outVehicleList(headers, startTime, endTiem)
                    .enqueue(new Callback<ResDriverOutNum>() {
                        @Override
                        public void onResponse(Call<ResDriverOutNum> call, Response<ResDriverOutNum> response) {
                            if (response.isSuccessful()) {
                                // Only body code 200 fills anything; other codes leave both lists
                                // empty and the totals unchanged.
                                if (response.body().getCode() == 200) {
                                    car_total.setText(String.valueOf(response.body().getResult().getVehicleTotal()));
                                    out_car_num.setText(String.valueOf(response.body().getResult().getOutVehicleNumber()));
                                    fault_car_num.setText(String.valueOf(response.body().getResult().getVehicleProblemNumber()));
                                    out_car_rate.setText(response.body().getResult().getOutVehicleRate());
                                    // Rows are added unfiltered, so text already in the search box
                                    // takes effect again only on its next change.
                                    List<ResDriverOutNum.ResultBean.OutVehiclesBean> list = response.body().getResult().getOutVehicles();
                                    for (ResDriverOutNum.ResultBean.OutVehiclesBean bean : list) {
                                        // Mileage is joined with " km", so a mileage of 12 shows
                                        // as "12 km".
                                        mCarsData.add(new DriveOutListEntity(bean.getLicensePlate(), bean.getDuration(), bean.getAddress(), bean.getMileage() + " km"));
                                        // A separate entity with the same values goes into the
                                        // static copy, so the two lists hold distinct objects.
                                        mCarStaticData.add(new DriveOutListEntity(bean.getLicensePlate(), bean.getDuration(), bean.getAddress(), bean.getMileage() + " km"));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On an HTTP-level failure the toast includes the response
                                // message.
                                Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResDriverOutNum> call, Throwable t) {
                            // A network or conversion failure shows a toast with no detail and
                            // leaves both lists empty.
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Reached only for failures while building and queuing the request; callback code runs
            // later, outside this try.
            e.printStackTrace();
        }

    }

    /**
     * 初始化加载更多事件
     */
    private void initLoadMore() {
        // All vehicles for the day come in one response, so load-more ends immediately (see
        // loadMore).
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
        // Marks the list as complete on each trigger without any request.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * 下拉刷新事件
     */
    private void refresh() {
        // Pull-to-refresh does not call getDatas again; it only stops the spinner and load-more.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onClick(View v) {
        // Each arrow parses mTimeStr as yyyy-MM-dd, steps one day with TimeUtils, fetches, then
        // retitles; a ParseException skips both, leaving the day and list as they were.
        switch (v.getId()) {
            case R.id.pre_time_iv:
                try {
                    mTimeStr = TimeUtils.getPreDay(new SimpleDateFormat("yyyy-MM-dd").parse(mTimeStr));

                    getDatas(mTimeStr + " 00:00:00", mTimeStr + " 23:59:59");
                    mMainTitle.setText(mTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.next_time_iv:
                try {
                    mTimeStr = TimeUtils.getNextDay(new SimpleDateFormat("yyyy-MM-dd").parse(mTimeStr));
                    getDatas(mTimeStr + " 00:00:00", mTimeStr + " 23:59:59");
                    mMainTitle.setText(mTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
