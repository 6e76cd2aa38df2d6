/*
 * Shows one group's vehicle attendance for a month. On lazy init it builds the list and fetches
 * the current month's records with a stored token. The response fills three summary counters and
 * two lists: mCarStaticData keeps every fetched record, and mCarsData, which the adapter renders,
 * holds the records whose plate contains the search text. The arrow buttons move mTimeStr one
 * month back or forward and fetch again. Tapping a row opens the detail screen for that record and
 * month. Pull-to-refresh and load-more only end their indicators and never fetch.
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
import com.lanroza.tuhu.network.model.Response.ResAttendance;
import com.lanroza.tuhu.operate.adapter.AttendanceAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：出勤率 界面
 */
public class AttendanceFragment extends BaseBackFragment implements View.OnClickListener {
    private AttendanceAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter holds this exact list object, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    List<ResAttendance.ResultBean.OutVehicleMonthListsBean> mCarsData = new ArrayList<>();
    /**
     * Unfiltered copy of the last response, used as the source each time the search text changes.
     */
    List<ResAttendance.ResultBean.OutVehicleMonthListsBean> mCarStaticData = new ArrayList<>();
    private TextView mMainTitle;
    /**
     * Current month string. It drives the title, the "time" request parameter and the month passed
     * to the detail screen, and the arrow handlers parse it back with the pattern "yyyy-MM".
     */
    private String mTimeStr;
    private EditText search_et;
    private TextView car_total, out_car_num, fault_car_num;
    private ImageView pre_time_iv, next_time_iv;
    /**
     * One map reused by every request; the "time" and "groupId" entries are overwritten before
     * each fetch.
     */
    private Map<String, String> params = new HashMap<>();
    private String mGroupId = "";

    public AttendanceFragment() {

    }

    /**
     * The group id goes into the arguments bundle, and onCreate reads it back into mGroupId.
     */
    public static AttendanceFragment newInstance(String groupId) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mGroupId = args.getString("groupId");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        mMainTitle = view.findViewById(R.id.txt_main_title);
        search_et = view.findViewById(R.id.search_et);
        car_total = view.findViewById(R.id.car_total);
        out_car_num = view.findViewById(R.id.out_car_num);
        fault_car_num = view.findViewById(R.id.fault_car_num);
        pre_time_iv = view.findViewById(R.id.pre_time_iv);
        next_time_iv = view.findViewById(R.id.next_time_iv);
        pre_time_iv.setOnClickListener(this);
        next_time_iv.setOnClickListener(this);
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }

    /**
     * Order matters here. initAtts creates mAdapter, which initLoadMore and the search watcher
     * both use, and params must hold time and groupId before getData reads them.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);
        initAtts();
        initRefreshLayout();
        initLoadMore();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        mTimeStr = simpleDateFormat.format(System.currentTimeMillis());
        mMainTitle.setText(mTimeStr);
        // The first request sends only the "yyyy-MM" string, while the arrow handlers send the
        // first day of the month with a midnight time.
        params.put("time", mTimeStr);
        params.put("groupId", mGroupId);
        getData();
        search();
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Each text change rebuilds mCarsData from mCarStaticData, keeping plates that contain the
     * typed text. The match is case-sensitive: typing "A1" keeps "XA123" but not "xa123". Empty
     * text matches every plate, so clearing the box restores the full list.
     */
    private void search() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared in place because the adapter renders this same list object.
                mCarsData.clear();
                for (ResAttendance.ResultBean.OutVehicleMonthListsBean carsBean : mCarStaticData) {
                    if (carsBean.getLicensePlate().contains(s)) {
                        mCarsData.add(carsBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    //加载更多
    private void loadMore() {
        // There is no paging request, so the load-more footer is put straight into its end state.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    //刷新
    private void refresh() {
        // Load-more is switched off and the spinner is stopped at once, so pulling down does not
        // reload data.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void initAtts() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter is built on mCarsData itself, so later changes to that list appear after a
        // notify.
        mAdapter = new AttendanceAdapter(mCarsData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mCarsData, the filtered list, so a tap during a search
                // opens the record shown at that row.
                start(AttendanceInfoFragment.newInstance(mTimeStr, mCarsData.get(position)));
            }
        });


    }

    //获取网络数据
    private void getData() {
        // Both lists are cleared before the asynchronous call, but the adapter is only notified
        // inside the callback. On HTTP success with body code 200, the counters are set and the
        // records are appended to both lists. Any HTTP success then notifies the adapter, so when
        // the code is not 200 the list shows as empty.
        try {
            mCarsData.clear();
            mCarStaticData.clear();
            String Token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", Token);
            ApiFactory.getRequest()
                    .OutVehicleListFromMouth(headers, params)
                    .enqueue(new Callback<ResAttendance>() {
                        @Override
                        public void onResponse(Call<ResAttendance> call, Response<ResAttendance> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    car_total.setText(String.valueOf(response.body().getResult().getVehicleTotal()));
                                    out_car_num.setText(String.valueOf(response.body().getResult().getOutVehicleNumber()));
                                    // The third counter shows the rate value from the result, not
                                    // a count.
                                    fault_car_num.setText(String.valueOf(response.body().getResult().getOutVehicleRate()));
                                    // Both lists receive the same record objects. The current
                                    // search text is not applied again, so every record shows
                                    // until the text changes.
                                    mCarsData.addAll(response.body().getResult().getOutVehicleMonthLists());
                                    mCarStaticData.addAll(response.body().getResult().getOutVehicleMonthLists());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Non-2xx responses show the HTTP status message after the failure
                                // prefix.
                                Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResAttendance> call, Throwable t) {
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each arrow parses mTimeStr, asks TimeUtils for the neighbouring month and stores the
        // result as the new mTimeStr. It then sends that month with "-01 00:00:00" appended, which
        // is midnight on the first day. A ParseException leaves mTimeStr unchanged and sends no
        // request.
        switch (v.getId()) {
            case R.id.pre_time_iv:
                try {
                    mTimeStr = TimeUtils.getPreMonth(new SimpleDateFormat("yyyy-MM").parse(mTimeStr));
                    params.put("time", mTimeStr + "-01 00:00:00");
                    params.put("groupId", mGroupId);
                    getData();
                    mMainTitle.setText(mTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.next_time_iv:
                try {
                    mTimeStr = TimeUtils.getNextMonth(new SimpleDateFormat("yyyy-MM").parse(mTimeStr));
                    params.put("time", mTimeStr + "-01 00:00:00");
                    params.put("groupId", mGroupId);
                    getData();
                    mMainTitle.setText(mTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
