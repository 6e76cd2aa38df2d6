/*
 * Lists vehicle groups, opens the add and edit screens, and deletes a group after a confirm dialog
 * shown on long press. getListData rebuilds two parallel lists in the same order: mDatas holds the
 * name and vehicle count the adapter shows, and transmitData holds the full result beans, so a row
 * position picks the matching bean for editing or deleting. The list is fetched on lazy init, on
 * every onHiddenChanged call and after a successful delete. Pull-to-refresh and load-more only
 * stop their indicators and end paging; neither of them requests data.
 */
package com.lanroza.tuhu.carmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.carmanage.adapter.CarGroupAdapter;
import com.lanroza.tuhu.carmanage.adapter.entity.CarGroupListEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarGroupFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CarGroupAdapter mAdapter;
    /**
     * Row models for the adapter; index i always matches transmitData index i because both are
     * cleared and refilled together.
     */
    List<CarGroupListEntity> mDatas = new ArrayList<>();
    /**
     * Full server beans kept only so a clicked or long-pressed position can reach the group's id
     * and details.
     */
    List<ResCarGroup.ResultBean> transmitData = new ArrayList<>();
    /**
     * Held in a field so the negative button's handler can dismiss the dialog it belongs to.
     */
    AlertDialog alertDialog;

    public static CarGroupFragment newInstance() {
        Bundle args = new Bundle();
        CarGroupFragment fragment = new CarGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_car_group, container, false);
        initView(root);
        return attachToSwipeBack(root);
    }

    private void initView(View root) {
        mSwipeRefreshLayout = root.findViewById(R.id.swipe);

        mToolbar = root.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("车辆分组");
        mToolbar.setRightTitleText("添加");
        mToolbar.setRightImgVisibility(View.GONE); //右边图标
        initToolbarNav(mToolbar);
        mRecyclerView = root.findViewById(R.id.recycle);

        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                    // Pushes the add screen; the reload in onHiddenChanged is what updates the
                    // list once this fragment is shown again.
                    start(AddGroupFragment.newInstance());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 隐藏时,返回该界面刷新一下
        getListData();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initRecycle must run before initLoadMore and getListData, because both use mAdapter,
        // which is created there.
        mSwipeRefreshLayout.setRefreshing(false);
        initRefreshLayout();
        initRecycle();
        initLoadMore();
        getListData();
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

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new CarGroupAdapter(mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The edit screen receives the full bean at the same index as the tapped row.
                start(UpdateGroupFragment.newInstance(transmitData.get(position)));

            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                alertDialog = new AlertDialog.Builder(_mActivity)
                        .setTitle("警告")
                        .setMessage("删除后无法恢复请慎重选择")
                        .setIcon(R.drawable.logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // position is captured from the long press, so the id comes from
                                // transmitData as it was when the dialog opened.
                                delVehicleGroup(transmitData.get(position).getId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertDialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
                // Returning true consumes the long press so the item click that opens the edit
                // screen is not triggered as well.
                return true;
            }
        });

    }
    /**
     * Sends the delete request for one group id with the token header; any exception while
     * building the call is only printed.
     */
    private void delVehicleGroup(String id){
        try{
            String token= PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> headers=new HashMap<>();
            headers.put("X-Access-Token",token);
            ApiFactory.getRequest().DeleteVehicleGroup(headers,id).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if(response.isSuccessful()){
                        if(response.body().getCode()==200){
                            // A successful delete is reflected by fetching the whole list again
                            // rather than removing the row locally.
                            getListData();
                        }else{
                            Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void getListData() {
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        ApiFactory.getRequest().GetVehicleGroupList(headers).enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                if (response.isSuccessful()) {
                    // Only a 200 code replaces the data; other codes leave the old rows on screen
                    // without a message.
                    if (response.body().getCode() == 200) {
                        mDatas.clear();
                        transmitData.clear();
                        for (ResCarGroup.ResultBean resultBean : response.body().getResult()) {
                            // The vehicle count is turned into text for the row, e.g. a group
                            // named "A" with 3 vehicles becomes the row ("A", "3").
                            mDatas.add(new CarGroupListEntity(resultBean.getName(), String.valueOf(resultBean.getVehicleNumber())));
                            transmitData.add(resultBean);

                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {
                Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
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
        // With auto load enabled, reaching the end of the list calls loadMore, which immediately
        // reports that no more pages exist.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void loadMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void refresh() {
        // Load-more is switched off and ended so the list stays a single page; the spinner stops
        // at once and no request is made.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }
}
