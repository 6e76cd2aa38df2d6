/*
 * Shows the parking records for one plate passed in as "plt". The plate reaches onCreate through
 * the arguments Bundle built by newInstance, appears in the toolbar title, and is sent with an
 * access token in the pakingRecord request. Each returned record has its raw coordinates scaled
 * and converted, then is appended to mDatas and shown in the list, and tapping a row opens
 * ParkMapFragment. Views are found in onCreateView, while the adapter, refresh, load-more wiring
 * and the fetch happen later in onLazyInitView.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.navigation.adapter.ParkRecordAdapter;
import com.lanroza.tuhu.navigation.adapter.entity.ParkRecordEntity;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResPakingRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckParkingFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ParkRecordAdapter mAdapter;

    /**
     * Rows backing the list: the network callback appends to it and item clicks index into it by
     * adapter position, so its order must match the displayed order.
     */
    List<ParkRecordEntity> mDatas = new ArrayList<>();

    private String plt;

    /**
     * Stores the plate under the "plt" key so that onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static CheckParkingFragment newInstance(String plt) {

        Bundle args = new Bundle();
        CheckParkingFragment fragment = new CheckParkingFragment();
        args.putString("plt", plt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            plt = args.getString("plt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_parking, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {

        mToolbar = view.findViewById(R.id.toolbar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recycle);

        // With plt "ABC123" the title reads "(ABC123)查停车"; without arguments plt stays null and
        // the title shows "(null)".
        mToolbar.setMainTitle("(" + plt + ")查停车");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);

        // initAdapter has to run before getData and initLoadMore, because both the response
        // callback and the load-more setup call methods on mAdapter.
        initAdapter();
        initRefreshLayout();
        getData();

        initLoadMore();
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        mAdapter = new ParkRecordAdapter(mDatas);

        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);

        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the position value of the record held in mDatas at the same index as the
                // clicked row.
                start(ParkMapFragment.newInstance(mDatas.get(position).getPosition()));
            }
        });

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

    private void getData() {

        try {
            // The stored token is sent as the X-Access-Token header of the request.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");

            Map<String, String> map = new HashMap<String, String>();
            map.put("X-Access-Token", token);

            ApiFactory.getRequest().pakingRecord(map, plt).enqueue(new Callback<ResPakingRecord>() {
                @Override
                public void onResponse(Call<ResPakingRecord> call, Response<ResPakingRecord> response) {

                    if (response.isSuccessful()) {
                        // Only a body code of 200 adds rows; any other code leaves the list
                        // unchanged and shows no message.
                        if (response.body().getCode() == 200) {

                            List<ResPakingRecord.ResultBean> result;
                            result = response.body().getResult();

                            LatLng latLng;

                            for (ResPakingRecord.ResultBean bean : result) {

                                // Raw values are divided by 1800000.0 before GpsToBaidu.wgs2bd, so
                                // a raw latitude of 54000000 becomes 30.0; element 0 of the result
                                // is used as latitude and element 1 as longitude.
                                double[] wgs2bd = GpsToBaidu.wgs2bd(bean.getLat() / 1800000.0, bean.getLng() / 1800000.0);

                                latLng = new LatLng(wgs2bd[0], wgs2bd[1]);

                                // Records are appended to rows already present without clearing
                                // them first.
                                mDatas.add(new ParkRecordEntity(bean.getDuration(),
                                        bean.getStartTime(),
                                        bean.getEndTime(),
                                        bean.getPosition(),
                                        latLng));
                            }

                            mAdapter.notifyDataSetChanged();

                        }

                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResPakingRecord> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initLoadMore() {

        // With auto load-more on, reaching the end of the list calls loadMore, which immediately
        // marks that there is nothing further to load.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void loadMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void refresh() {
        // Switches load-more off and stops the spinner; no request is made here, so the rows
        // already in mDatas stay as they are.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false); //这里的作用是防止下拉刷新的时候
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }
}
