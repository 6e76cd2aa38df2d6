/*
 * Shows one day's transport yield per vehicle for a group, with arrows that step the day back or
 * forward. The group id comes from the fragment arguments. On lazy init the list, refresh and
 * load-more hooks are wired, the day is set to today, and getData posts the shared params map with
 * the stored token. mTimeStr holds the shown day: the arrows rewrite it and params before each
 * request, and responses for any other day are ignored. Refresh and load-more only end their
 * indicators, so data is fetched only on first view and on day changes.
 */
package com.lanroza.tuhu.dailyoutput.fragment;

import android.graphics.Color;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.utils.TimeUtils;
import com.lanroza.tuhu.dailyoutput.adapter.TransportYieldListAdapter;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResYieldList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutputMainFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * The adapter holds this list, so responses replace its contents in place rather than swapping
     * the list.
     */
    private List<ResYieldList.ResultBean.YieldAndVehicleInfoBean> mData = new ArrayList<>();
    private TransportYieldListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mMainTitle;
    private EditText search_et;
    /**
     * Request parameters reused by every call: startTime and endTime are overwritten for each day,
     * and groupId is set once.
     */
    private Map<String, String> params = new HashMap<>();
    private ImageView pre_time_iv;
    private ImageView next_time_iv;
    /**
     * Shown day in yyyy-MM-dd form; null until onLazyInitView runs.
     */
    private String mTimeStr;
    /**
     * newInstance always puts the key, so this ends up holding whatever id was passed, which can
     * be null.
     */
    private String mGroupId="";

    public static OutputMainFragment newInstance(String groupId) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        OutputMainFragment fragment = new OutputMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mGroupId = args.getString("groupId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_output_main, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        mMainTitle = (TextView) view.findViewById(R.id.txt_main_title);
        search_et = (EditText) view.findViewById(R.id.search_et);
        pre_time_iv = (ImageView) view.findViewById(R.id.pre_time_iv);
        next_time_iv = (ImageView) view.findViewById(R.id.next_time_iv);
        pre_time_iv.setOnClickListener(this);
        next_time_iv.setOnClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initRecycle must run first, because initLoadMore and refresh use the mAdapter it
        // creates.
        initRecycle();
        initRefreshLayout();
        initLoadMore();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mTimeStr=sdf.format(System.currentTimeMillis());
        mMainTitle.setText(mTimeStr);
        //运输收益获取车辆列表
        params.put("startTime", mTimeStr+" 00:00:00");
        params.put("endTime", mTimeStr+" 23:59:59");
        params.put("groupId", mGroupId);
        getData();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new TransportYieldListAdapter(mData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void getData() {
        try {
            // The saved token is sent as the X-Access-Token header on each request.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            final HashMap<String, String> header = new HashMap<>();
            header.put("X-Access-Token", token);
            // Captures the day this request is for, because the arrows can change mTimeStr while
            // the call is still in flight.
            final String requestDay = mTimeStr;
            ApiFactory.getRequest().TransportYieldGetVehicleList(header, params).enqueue(new Callback<ResYieldList>() {
                @Override
                public void onResponse(Call<ResYieldList> call, Response<ResYieldList> response) {
                    // A response for a day other than the one now shown is dropped.
                    if (requestDay == null || !requestDay.equals(mTimeStr)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // A successful HTTP reply whose body code is not 200 leaves the list
                        // unchanged and shows no message; only HTTP-level failures show a toast.
                        if (response.body().getCode()==200) {
                            mData.clear();
                            // Clearing before adding makes the rows show only the requested day;
                            // without the clear, each day change would append to the earlier
                            // vehicles.
                            mData.addAll(response.body().getResult().getYieldAndVehicleInfo());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResYieldList> call, Throwable t) {
                    // On a network failure the current rows stay on screen.
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //自动加载
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void loadMore() {

        // Ends loading with nothing more, because getData sends no page parameter and each
        // response replaces the whole list.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void refresh() {
        // Pull-to-refresh fetches nothing: it disables load-more, hides the spinner at once, and
        // marks loading as ended.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        //不启用，上拉加载功能
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.pre_time_iv) {
            // Parses the shown day back into a Date and asks TimeUtils for the neighbouring day
            // string; if parsing throws ParseException, the day, params and title stay unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(mTimeStr);
                // mTimeStr and params are updated before getData, so the request carries the new
                // range and captures the new day for its check.
                mTimeStr= TimeUtils.getPreDay(date);
                params.put("startTime", mTimeStr+" 00:00:00");
                params.put("endTime", mTimeStr+" 23:59:59");
                getData();
                mMainTitle.setText(mTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (i == R.id.next_time_iv) {
            // Mirrors the previous-day branch using getNextDay; no limit is checked, so days after
            // today can be requested.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(mTimeStr);
                mTimeStr= TimeUtils.getNextDay(date);
                params.put("startTime", mTimeStr+" 00:00:00");
                params.put("endTime", mTimeStr+" 23:59:59");
                getData();
                mMainTitle.setText(mTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
