/*
 * Shows two vehicle lists, one inside and one outside the car park, as switchable tabs. Each list
 * is a RecyclerView inside its own SwipeRefreshLayout. onCreateView binds the views and the tab
 * clicks; onLazyInitView then builds both adapters, sends one request per list (id 1 for inside,
 * id 0 for outside) and wires refresh and load-more. Each response appends rows to the list behind
 * its adapter and writes the row count into the matching tab label. Tapping a row opens
 * CarParkInfoFragment for that row's plate.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResCarParkList;
import com.lanroza.tuhu.operate.adapter.CarParkInAdapter;
import com.lanroza.tuhu.operate.adapter.CarParkOutAdapter;
import com.lanroza.tuhu.operate.adapter.entity.CarParkInListEntity;
import com.lanroza.tuhu.operate.adapter.entity.CarParkOutListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarParkFragment extends BaseBackFragment {


    /**
     * Fields without a suffix (mRecyclerView, mAdapter, mCarsData) and swpieIn serve the inside
     * tab; the fields ending in 2 and swipeOut serve the outside tab.
     */
    private RecyclerView mRecyclerView,mRecyclerView2;
    private CarParkInAdapter mAdapter;
    private CarParkOutAdapter mAdapter2;
    private TextView park_in,park_out;
    private SwipeRefreshLayout swpieIn, swipeOut;
    /**
     * Backing list for the outside adapter. getData(0) only appends to it, and item clicks read
     * plates from it by position, so its order must match the rows shown.
     */
    List<CarParkOutListEntity> mCarsData2 = new ArrayList<>();
    /**
     * Backing list for the inside adapter. getData empties it at the start of every call,
     * whichever id is requested, before the inside response refills it.
     */
    List<CarParkInListEntity> mCarsData = new ArrayList<>();


    /**
     * No arguments are needed, but the empty Bundle is still set so getArguments() returns a
     * non-null Bundle.
     */
    public static CarParkFragment newInstance() {

        Bundle args = new Bundle();

        CarParkFragment fragment = new CarParkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only views are bound here; data loading waits for onLazyInitView, which relies on the
        // fields initView assigns.
        View view = inflater.inflate(R.layout.fragment_car_park, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view){
        park_out = view.findViewById(R.id.park_out);
        park_in = view.findViewById(R.id.park_in);
        mRecyclerView = view.findViewById(R.id.park_in_recycle);
        mRecyclerView2 = view.findViewById(R.id.park_out_recycle);

        swpieIn = view.findViewById(R.id.swipein);
        swipeOut = view.findViewById(R.id.swipeout);

        // Selecting the inside tab turns its label white, dims the other to #dadada, and leaves
        // only the inside refresh layout and list visible; the outside handler below is the mirror
        // image.
        park_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                park_out.setTextColor(Color.parseColor("#dadada"));
                park_in.setTextColor(Color.parseColor("#FFFFFF"));
                swpieIn.setVisibility(View.VISIBLE);
                swipeOut.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView2.setVisibility(View.GONE);
            }
        });

        park_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                park_in.setTextColor(Color.parseColor("#dadada"));
                park_out.setTextColor(Color.parseColor("#FFFFFF"));
                swipeOut.setVisibility(View.VISIBLE);
                swpieIn.setVisibility(View.GONE);
                mRecyclerView2.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        });

        // The back icon goes through the activity's own back handling.
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });

    }




    /**
     * Order matters here: both adapters are created before getData, because its callbacks call
     * notifyDataSetChanged on them, and before initLoadMore, which dereferences them.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Each layout's refreshing flag is set and then cleared, leaving both spinners off when
        // the lists first appear.
        swpieIn.setRefreshing(true);
        swpieIn.setRefreshing(false);
        swipeOut.setRefreshing(true);
        swipeOut.setRefreshing(false);
        initRecycleOut();
        initRecycleIn();

        // Inside (id 1) and outside (id 0) are requested independently, so their callbacks may
        // arrive in either order.
        getData(1);
        getData(0);
        initRefreshLayout();
        initLoadMore();
    }


    /**
     * A pull on either tab runs only that tab's own refresh method.
     */
    private void initRefreshLayout() {
        swpieIn.setColorSchemeColors(Color.rgb(47, 223, 189));
        swpieIn.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_in();
            }
        });

        swipeOut.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeOut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_out();
            }
        });

    }

    /**
     * Reaching the end of either adapter calls the same loadMore, which ends paging on both lists
     * at once.
     */
    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //设置是否自动加载更多
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);

        mAdapter2.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //设置是否自动加载更多
        mAdapter2.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void loadMore() {
        //当前接口没有分页
        mAdapter.getLoadMoreModule().loadMoreEnd();
        // Both adapters are closed whichever one triggered the call, since neither list has
        // further pages to fetch.
        mAdapter2.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * A pull on the inside tab sends no request. It disables load-more, stops the spinner and
     * marks the list as ended, leaving the current rows as they are.
     */
    private void refresh_in(){
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        swpieIn.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Same steps as refresh_in, applied to the outside adapter and swipeOut.
     */
    private void refresh_out(){
        mAdapter2.getLoadMoreModule().setEnableLoadMore(false);
        swipeOut.setRefreshing(false);
        mAdapter2.getLoadMoreModule().loadMoreEnd();
    }

    private void initRecycleOut() {
        // 2.创建并设置样式
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(_mActivity));
        // 3.创建Adapter并获取数据
        mAdapter2 = new CarParkOutAdapter(mCarsData2);
        // 开启自定义动画
        mAdapter2.setAnimationEnable(true);
        //设置自定义动画
        mAdapter2.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        // 4.设置Adapter
        mRecyclerView2.setAdapter(mAdapter2);
        // position indexes mCarsData2 directly, so the adapter's rows must be in the same order as
        // that list. The chosen plate (getCarNum) becomes the argument of the detail screen.
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                start(CarParkInfoFragment.newInstance(mCarsData2.get(position).getCarNum()));
            }
        });
    }

    private void initRecycleIn() {
        // 2.创建并设置样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // 3.创建Adapter并获取数据
        mAdapter = new CarParkInAdapter(mCarsData);
        // 开启自定义动画
        mAdapter.setAnimationEnable(true);
        //设置自定义动画
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        // 4.设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        // Same position lookup, against mCarsData for the inside list.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                start(CarParkInfoFragment.newInstance(mCarsData.get(position).getCarNum()));
            }
        });
    }

    /**
     * Fetches one list by id, 0 for outside and 1 for inside, sending the stored TOKEN as the
     * X-Access-Token header. The call is asynchronous, and its results are applied only in the
     * callback.
     */
    private void getData(int id){

        try {

            mCarsData.clear();
            //获取token
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> parames = new HashMap<>();
            parames.put("X-Access-Token", token);
            Call<ResCarParkList> carParkListCall = ApiFactory.getRequest().VehiclePackFromVehicleList(parames, id);
            carParkListCall.enqueue(new Callback<ResCarParkList>() {
                @Override
                public void onResponse(Call<ResCarParkList> call, Response<ResCarParkList> response) {
                    // A non-2xx HTTP status shows a toast with the response message. A 2xx body
                    // whose code is not 200 changes nothing and shows nothing.
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Outside rows also carry the update time; inside rows keep only plate
                            // and address.
                            if( id == 0){
                                List<ResCarParkList.ResultBean> parkListResultBeans = response.body().getResult();
                                for (ResCarParkList.ResultBean parkListResultBean : parkListResultBeans) {
                                    String address = parkListResultBean.getAddress();
                                    String carPlt = parkListResultBean.getLicensePlate();
                                    String dataTime = parkListResultBean.getUpdateTime();
                                    mCarsData2.add(new CarParkOutListEntity(
                                            carPlt,
                                            address,dataTime ));
                                }
                                // The label shows the total size of mCarsData2 in parentheses; for
                                // example, 3 rows appended to an empty list give a count of 3.
                                park_out.setText("停车场外("+mCarsData2.size()+")");
                                mAdapter2.notifyDataSetChanged();
                            }
                            if(id == 1) {
                                List<ResCarParkList.ResultBean> parkListResultBeans = response.body().getResult();
                                for (ResCarParkList.ResultBean parkListResultBean : parkListResultBeans) {
                                    String address = parkListResultBean.getAddress();
                                    String carPlt = parkListResultBean.getLicensePlate();
                                    mCarsData.add(new CarParkInListEntity(
                                            carPlt,
                                            address));
                                }
                                // Counts mCarsData after this response refilled it; for example, 5
                                // results give (5).
                                park_in.setText("停车场("+mCarsData.size()+")");
                                mAdapter.notifyDataSetChanged();
                            }

                        }

                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResCarParkList> call, Throwable t) {
                    // Network or parsing failures only show a toast; lists and labels keep their
                    // previous state.
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }





}
