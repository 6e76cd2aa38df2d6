/*
 * Shows a monthly fuel-consumption summary for one vehicle group and lists each vehicle's average.
 * A plate filter narrows the list as the user types, and tapping a row opens that vehicle's
 * refuelling records. onLazyInitView builds the list, sets the current month and sends the first
 * request; the title picker and the previous/next arrows rewrite the shared params map for another
 * month and send it again. getData fills two lists from one response: mDataStatic keeps the full
 * result, and mDatas holds what the adapter shows, which the search box can narrow.
 */
package com.lanroza.tuhu.operate.fragment.oil;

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

import androidx.annotation.NonNull;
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
import com.lanroza.tuhu.network.model.Response.ResAverageOil;
import com.lanroza.tuhu.operate.adapter.AverageOilAdapter;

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

public class AverageOilFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Request parameters startTime, endTime and groupId. Each month change overwrites all three,
     * and the row click reads startTime and endTime back so the detail screen queries the same
     * range.
     */
    private Map<String,String> params = new HashMap<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AverageOilAdapter mAdapter;
    /**
     * List handed to the adapter. It is changed in place before each notifyDataSetChanged call,
     * and while a filter is active it holds only a subset of mDataStatic.
     */
    private List<ResAverageOil.ResultBean.AverageFuelConsumptionsBean> mDatas = new ArrayList<>();
    /**
     * Unfiltered copy of the last response, the source the plate filter draws from each time the
     * text changes.
     */
    private List<ResAverageOil.ResultBean.AverageFuelConsumptionsBean> mDataStatic = new ArrayList<>();
    private TextView mMainTitle;
    private TimePickerView pvTime;
    /**
     * Selected month in yyyy-MM form. It is shown as the title and parsed back by the arrow
     * buttons to step a month.
     */
    private String mTimeStr;
    private EditText search_et;
    private TextView car_total,average_oil_num,max_oil_tv;
    private ImageView next_time_iv, pre_time_iv;
    /**
     * Stays empty when no arguments bundle is given, and becomes null if a bundle exists without
     * the groupId key. It is sent as the groupId parameter either way.
     */
    private String mGroupId = "";

    /**
     * Stores the group id under the groupId key that onCreate reads back.
     */
    public static AverageOilFragment newInstance(String groupId) {
        Bundle args = new Bundle();
        AverageOilFragment fragment = new AverageOilFragment();
        args.putString("groupId", groupId);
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_average_oil, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }
    /**
     * Looks up the views and routes the title and both arrows to this class's onClick; only the
     * back image has its own listener.
     */
    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        mMainTitle = (TextView) view.findViewById(R.id.txt_main_title);
        search_et = (EditText) view.findViewById(R.id.search_et);
        car_total = (TextView) view.findViewById(R.id.car_total);
        average_oil_num = (TextView) view.findViewById(R.id.average_oil_num);
        max_oil_tv = (TextView) view.findViewById(R.id.max_oil_tv);

        pre_time_iv = (ImageView) view.findViewById(R.id.pre_time_iv);
        next_time_iv = (ImageView) view.findViewById(R.id.next_time_iv);

        pre_time_iv.setOnClickListener(this);
        next_time_iv.setOnClickListener(this);

        mMainTitle.setOnClickListener(this);

        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }

    /**
     * The order matters: the adapter must exist before getData's callback and initLoadMore use it,
     * and params must hold the month range before getData sends it. For a month whose last day is
     * 31, startTime becomes mTimeStr+"-01 00:00:00" and endTime becomes mTimeStr+"-31 23:59:59".
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);
        initRecycle();
        initRefreshLayout();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        mTimeStr = sdf.format(System.currentTimeMillis());
        mMainTitle.setText(mTimeStr);
        int day = TimeUtils.getCurrentMonthLastDay();
        params.put("endTime",mTimeStr+"-"+ day+" 23:59:59");
        params.put("startTime",mTimeStr+"-01 00:00:00");
        params.put("groupId",mGroupId);
        getData();
        initLoadMore();

        search();
    }

    private void search() {
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter the full list by license plate
                mDatas.clear();
                // Rebuilds mDatas from mDataStatic on every keystroke using a case-sensitive
                // substring match. An empty box matches every plate, so clearing the text restores
                // the full list.
                for (ResAverageOil.ResultBean.AverageFuelConsumptionsBean d:mDataStatic) {
                    if (d.getLicensePlate() .contains(s)) {
                        mDatas.add(d);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * Rows slide in from the right. A tap reads mDatas at the tapped position, so with a filter
     * active it gets the visible row, not the one at that index in the full list.
     */
    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new AverageOilAdapter(mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // Sends the plate under both plt and licensePlate, and maps endTime to afterDate
                // and startTime to date, the keys FuelInfoListFragment.onCreate looks for.
                bundle.putString("plt", mDatas.get(position).getLicensePlate());
                bundle.putString("licensePlate",mDatas.get(position).getLicensePlate());
                bundle.putString("afterDate",params.get("endTime"));
                bundle.putString("date",params.get("startTime"));
                start(FuelInfoListFragment.newInstance(bundle));

            }
        });
    }


    /**
     * Pull-to-refresh only calls refresh, which stops the spinner and ends load-more without
     * sending a new request.
     */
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
     * Clears both lists before sending, and the adapter is notified only when an HTTP-successful
     * response arrives. With code 200 the three totals are set and both lists receive the same
     * items; any other code leaves the lists empty, so the list redraws empty. An HTTP error or a
     * network failure shows a toast and leaves the totals as they were.
     */
    private void getData() {

        try{

            mDatas.clear();
            mDataStatic.clear();
            // The saved TOKEN preference is sent as the X-Access-Token header.
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token",token);
            ApiFactory.getRequest().AverageFuelConsumptionList(headers,params).enqueue(new Callback<ResAverageOil>() {
                @Override
                public void onResponse(Call<ResAverageOil> call, Response<ResAverageOil> response) {
                    if(response.isSuccessful()){
                        if(response.body().getCode() == 200){
                            car_total.setText(String.valueOf(response.body().getResult().getAllVehicle()));
                            average_oil_num.setText(String.valueOf(response.body().getResult().getAverageFuelConsumption()));
                            max_oil_tv.setText(String.valueOf(response.body().getResult().getMaximumFuelConsumption()));
                            mDatas.addAll(response.body().getResult().getAverageFuelConsumptions());
                            mDataStatic.addAll(response.body().getResult().getAverageFuelConsumptions());
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResAverageOil> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Auto load-more is on, so reaching the end of the list calls loadMore.
     */
    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    /**
     * All rows come in one response, so a load-more request is ended at once with nothing added.
     */
    private void loadMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();

    }


    private void refresh() {
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * The three cases differ only in how the new month is found. Each then recomputes the last day
     * of that month, rewrites all three params and calls getData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_main_title:
                // Builds a fresh picker on each title tap, with only the year and month columns
                // shown.
                pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                        mTimeStr = sdf.format(date.getTime());
                        mMainTitle.setText(mTimeStr);
                        // The picked date is reformatted to yyyy-MM, then split on '-' into year
                        // and month to find that month's last day.
                        int maxD = TimeUtils.getMonthLastDay(Integer.parseInt( mTimeStr.split("-")[0]),
                                Integer.parseInt( mTimeStr.split("-")[1]));
                        params.put("endTime",mTimeStr+"-"+ maxD+" 23:59:59");
                        params.put("startTime",mTimeStr+"-01 00:00:00");
                        params.put("groupId",mGroupId);
                        getData();
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();
                pvTime.show();
                break;
            case R.id.pre_time_iv:
                // Parses the current title month and asks TimeUtils for the month before. The
                // result is split on '-' into year and month, so it has to come back in yyyy-MM
                // form. A parse failure is only printed, and the title and params stay unchanged.
                SimpleDateFormat sdfmm = new SimpleDateFormat("yyyy-MM");
                try {
                    mTimeStr = TimeUtils.getPreMonth(sdfmm.parse(mTimeStr));
                    int maxD = TimeUtils.getMonthLastDay(Integer.parseInt( mTimeStr.split("-")[0]),
                            Integer.parseInt( mTimeStr.split("-")[1]));
                    params.put("endTime",mTimeStr+"-"+ maxD+" 23:59:59");
                    params.put("startTime",mTimeStr+"-01 00:00:00");
                    params.put("groupId",mGroupId);
                    getData();
                    mMainTitle.setText(mTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.next_time_iv:
                // Reuses the sdfmm variable declared in the previous case, since switch cases
                // share one scope; the steps mirror the previous-month case.
                sdfmm = new SimpleDateFormat("yyyy-MM");
                try {
                    mTimeStr = TimeUtils.getNextMonth(sdfmm.parse(mTimeStr));
                    int maxD = TimeUtils.getMonthLastDay(Integer.parseInt( mTimeStr.split("-")[0]),
                            Integer.parseInt( mTimeStr.split("-")[1]));
                    params.put("endTime",mTimeStr+"-"+ maxD+" 23:59:59");
                    params.put("startTime",mTimeStr+"-01 00:00:00");
                    params.put("groupId",mGroupId);
                    getData();
                    mMainTitle.setText(mTimeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
