/*
 * Shows the devices (vehicles) bound to one fence and lets the user add or remove vehicles from
 * it. The fence name and id come in through arguments; the name titles the toolbar and the id goes
 * with every request. Three lists drive the screen: the bound-device list (mDatas, shown by
 * mAdapter), the candidate-car list (mCarsData, shown in a bottom multi-select popup) and the add
 * request built from the popup's checked plates. Adding or deleting calls the server with the
 * stored token, and then either reloads the device list or removes a row. All setup that needs
 * views or adapters runs in onLazyInitView, after onCreateView has bound the views.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.FenceCarsEntity;
import com.lanroza.tuhu.common.adapter.MultSelectPopAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.DelFencePopup;
import com.lanroza.tuhu.common.view.MultSelectPop;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.navigation.adapter.FenceDeviceListAdapter;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddFenceDevice;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResFenceDeviceStatus;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FenceAddDeviceFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for mAdapter. getData clears and refills it, and delIndexData removes single
     * rows from it.
     */
    List<ResFenceDeviceStatus.ResultBean> mDatas = new ArrayList<>();
    private FenceDeviceListAdapter mAdapter;
    private String mFenceName;
    private String mFenceId;
    private MultSelectPop multSelectPop;
    private MultSelectPopAdapter mCarsAdapter;
    private DelFencePopup delFencePopup;

    /**
     * Candidate plates with a checked flag. getCarsData fills it once per lazy init and appends
     * without clearing, and the confirm handler reads the checked flags from it.
     */
    List<FenceCarsEntity> mCarsData = new ArrayList<>();
    /**
     * Add request reused across confirms. Its fence id is set once in onLazyInitView, and its
     * plate list is replaced on every confirm.
     */
    ReqAddFenceDevice reqAddFenceDevice = new ReqAddFenceDevice();

    /**
     * The "name" and "id" keys must match the ones read back in onCreate.
     */
    public static FenceAddDeviceFragment newInstance(String name, String id) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("id", id);
        FenceAddDeviceFragment fragment = new FenceAddDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments both fields stay null, so the title is empty and requests carry a null
        // fence id.
        if (bundle != null) {
            mFenceName = bundle.getString("name");
            mFenceId = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fence_add_device, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Order matters: initRecycle creates mAdapter before initLoadMore and getData use it.
        // initCarsPopup creates mCarsAdapter before getCarsData's callback notifies it.
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        initLoadMore();
        initRefreshLayout();
        getData();
        initCarsPopup();
        getCarsData();
        initDelPop();
        // Must be set before the first confirm, because save serializes the whole request object.
        reqAddFenceDevice.setVehicleFenceId(mFenceId);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle(mFenceName);
        mToolbar.setRightTitleText("新增");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recycle);
        // The handler uses multSelectPop, which is only assigned in initCarsPopup during
        // onLazyInitView.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                multSelectPop.showPopupWindow();
            }
        });

    }

    private void initCarsPopup() {
        mCarsAdapter = new MultSelectPopAdapter(mCarsData);

        multSelectPop = new MultSelectPop(_mActivity, mCarsAdapter);

        multSelectPop.setPopupGravity(Gravity.BOTTOM);
        // Toggling swaps in a new entity with the flipped flag at that position instead of
        // changing the old one. If row 2 is unchecked, a tap stores it as checked, and a second
        // tap unchecks it again.
        mCarsAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCarsAdapter.setData(position,new FenceCarsEntity(mCarsData.get(position).getPlt(), !mCarsData.get(position).isState()));
            mCarsAdapter.notifyItemChanged(position);
        });
        // The checkbox view is registered for child clicks so that tapping it toggles the row the
        // same way a tap on the row does.
        mCarsAdapter.addChildClickViewIds(R.id.car_state);
        mCarsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.car_state) {
                mCarsAdapter.setData(position,new FenceCarsEntity(mCarsData.get(position).getPlt(), !mCarsData.get(position).isState()));
                mCarsAdapter.notifyItemChanged(position);
            }
        });
        multSelectPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the plates of checked entries in list order. With plates A, B and C
                // where only B and C are checked, the request gets [B, C].
                List<String> result = new ArrayList<>();
                for (FenceCarsEntity fenceCarsEntity : mCarsData) {
                    if(fenceCarsEntity.isState()){
                        result.add(fenceCarsEntity.getPlt());
                    }
                }
                reqAddFenceDevice.setLicensePlateList(result);
                // save returns without a request when nothing is checked. The popup is dismissed
                // either way.
                save();
                multSelectPop.dismiss();
            }
        });
    }

    private void getCarsData() {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            // Loads candidate cars for the group id fixed in this query string, sending the saved
            // token in the X-Access-Token header.
            ApiFactory.getRequest().QueryByGroupId("vehicle/vehicle/queryByGroupId?vehicleGroupId=1", headers).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    if (response.isSuccessful()) {
                        // Only a successful HTTP response whose body code is 200 adds cars. Other
                        // codes and failures change nothing and show no message.
                        if (response.body().getCode() == 200) {
                            List<VehicleListBean> vehicleList = response.body().getResult().getVehicleList();
                            for (VehicleListBean vehicleListBean : vehicleList) {
                                // Vehicles without vehicle info are skipped. Every added car
                                // starts unchecked.
                                if (vehicleListBean.getVehicleInfo() != null)
                                    mCarsData.add(new FenceCarsEntity(vehicleListBean.getVehicleInfo().getLicensePlate(), false));
                            }
                            mCarsAdapter.notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
                }
            });
        } catch (Exception r) {

        }
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new FenceDeviceListAdapter(mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        // Each tap rebinds the delete popup's confirm button to that row's position, so confirm
        // acts on the last row tapped.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
                delFencePopup.showPopupWindow();
                delFencePopup.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delIndexData(position);
                    }
                });
            }
        });
    }

    private void delIndexData(int position) {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            // The server is told which device to delete by the row's license plate together with
            // the fence id, not by the list index.
            ApiFactory.getRequest().DeleteFenceDevice(headers, mDatas.get(position).getLicensePlate(), mFenceId).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Removes by the position captured at click time. The popup closes
                            // only on code 200. A successful HTTP response with another code
                            // leaves it open with a message.
                            mDatas.remove(position);
                            mAdapter.notifyDataSetChanged();
                            delFencePopup.dismiss();
                        } else {
                            Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, "失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDelPop() {
        // Built once and reused for every delete. Its cancel button only dismisses it, and its
        // confirm button is bound per tap in initRecycle.
        delFencePopup = new DelFencePopup(this, "确认删除设备吗");
        delFencePopup.setPopupGravity(Gravity.CENTER);
        delFencePopup.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delFencePopup.dismiss();
            }
        });
    }

    private void getData() {
        try {
            // The list is cleared and redrawn before the request is sent. If the body code is not
            // 200, the list stays empty and no message is shown.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().VehicleFenceStatusList(headers, mFenceId).enqueue(new Callback<ResFenceDeviceStatus>() {
                @Override
                public void onResponse(Call<ResFenceDeviceStatus> call, Response<ResFenceDeviceStatus> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // The server result is appended in the order it arrives. Because the
                            // list was cleared first, calling again after an add does not
                            // duplicate rows.
                            mDatas.addAll(response.body().getResult());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResFenceDeviceStatus> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        // An empty selection sends nothing, so the device list is not reloaded either.
        if(reqAddFenceDevice.getLicensePlateList().size()==0){
            return;
        }
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        // The whole request object is serialized, so the body carries both the fence id and the
        // checked plates as JSON.
        String postJson = new Gson().toJson(reqAddFenceDevice);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), postJson);
        ApiFactory.getRequest().AddFenceDevice(headers, requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // On success the device list is reloaded through getData instead of the
                        // new plates being inserted locally, so the rows come from the server.
                        getData();
                    } else {
                        // A non-200 code shows the server's message. An unsuccessful HTTP response
                        // falls through with no message.
                        Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载刷新
     */
    private void initRefreshLayout() {
        // Sets the color of the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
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
        // Auto load-more asks for the next page once the list scrolls to its end. Here loadMore
        // ends it at once.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void loadMore() {
        // Marks loading as finished with no more data, so only one page is ever shown.
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void refresh() {
        // A pull-to-refresh does not fetch again. It turns off load-more, stops the spinner and
        // marks the end, leaving the current rows in place.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }
}
