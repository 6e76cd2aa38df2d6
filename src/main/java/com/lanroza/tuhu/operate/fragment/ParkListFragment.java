/*
 * Lists the parking lots that the server returns and lets the user add one, edit one or switch
 * one's status. Each time the fragment becomes visible, getData fetches the list with the stored
 * token as the X-Access-Token header and refills mDatas, which is the list the adapter draws.
 * Tapping a row opens AddEditParkFragment with that row's bean, and the toolbar's right text opens
 * it with an empty bean. Tapping a row's status text posts the opposite status through
 * EditVehiclePack, and a successful reply updates only the matching row through applyStatus. The
 * adapter that the reply callbacks use is built in initRecycle, which runs from onLazyInitView.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqEditPark;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResParkList;
import com.lanroza.tuhu.operate.adapter.ParkListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
停车场维护：新增和维护停车场
 */
public class ParkListFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built with this same list instance, so callers clear and refill it in place
     * and then notify the adapter. Assigning a new list here would leave the adapter drawing the
     * old one.
     */
    List<ResParkList.ResultBean> mDatas = new ArrayList<>();
    private ParkListAdapter mAdapter;

    public ParkListFragment() {

    }

    /**
     * The Bundle is empty, and this class never reads any argument from it.
     */
    public static ParkListFragment newInstance() {

        Bundle args = new Bundle();

        ParkListFragment fragment = new ParkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_list, container, false);
        initView(view);

        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("停车场");
        mToolbar.setRightTitleText("新增");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

        mRecyclerView = view.findViewById(R.id.recycle);

        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty bean stands for a new park; the row click below passes a filled bean to
                // the same screen for editing.
                start(AddEditParkFragment.newInstance(new ResParkList.ResultBean()));
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloading on every visibility change, not once at setup, means changes made in
        // AddEditParkFragment appear when the user comes back to this list.
        getData();
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        //初始化
        mAdapter = new ParkListAdapter(mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards the get below when the list has been cleared or has not loaded yet.
                if (mDatas.size() == 0) {
                    return;
                }
                start(AddEditParkFragment.newInstance(mDatas.get(position)));
            }
        });

        // The child-click listener only fires for views registered here, so status_tv must be
        // added before taps on it reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.status_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.status_tv) {
                    ResParkList.ResultBean bean = mDatas.get(position);
                    // Status flips between 0 and 1: 0 becomes 1, and any other value becomes 0.
                    // The row changes only after the server accepts the request, and the reply
                    // produces a toast on an HTTP failure.
                    if (bean.getStatus() == 0) {
                        EditParkStatus(1, bean.getId());
                    } else {
                        EditParkStatus(0, bean.getId());
                    }
                }
            }
        });
    }

    /*
    停车场维护-启用禁用
     */
    private void EditParkStatus(int status, String id) {
        // Exceptions thrown while building or queuing the request are only printed, and the user
        // sees no message.
        try {
            ReqEditPark mReqAddPark = new ReqEditPark();
            mReqAddPark.setStatus(status);
            mReqAddPark.setId(id);

            // The token saved in preferences is sent as the X-Access-Token header.
            String TOKEN = PreferencesUtil.getString(_mActivity, "TOKEN");

            Map<String, String> params = new HashMap<>();
            params.put("X-Access-Token", TOKEN);

            Gson gson = new Gson();
            String jsonStr = gson.toJson(mReqAddPark);
            // The JSON body carries only the new status and the park id from ReqEditPark.
            RequestBody requestlist = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"), jsonStr);
            ApiFactory.getRequest().EditVehiclePack(params, requestlist).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(_mActivity, "失败" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Any body code other than 200 leaves the row as it was, with no message.
                    if (response.body().getCode() == 200) {
                        applyStatus(id, status);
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

    /**
     * Finds the row by id, not by the tapped position, because getData may replace the rows
     * between the tap and the reply. For rows with ids a, b and c and id "b", the loop stops at i
     * = 1, sets the status and redraws only row 1. A null id matches no row, and only the first
     * match is changed.
     */
    private void applyStatus(String id, int status) {
        for (int i = 0; i < mDatas.size(); i++) {
            ResParkList.ResultBean bean = mDatas.get(i);
            if (id != null && id.equals(bean.getId())) {
                bean.setStatus(status);
                mAdapter.setData(i, bean);
                return;
            }
        }
    }

    /*
    获取停车场列表
     */
    private void getData() {
        try {
            String TOKEN = PreferencesUtil.getString(_mActivity, "TOKEN");

            Map<String, String> params = new HashMap<>();
            params.put("X-Access-Token", TOKEN);

            ApiFactory.getRequest().VehiclePackList(params).enqueue(new Callback<ResParkList>() {
                @Override
                public void onResponse(Call<ResParkList> call, Response<ResParkList> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only body code 200 refills the list. Any other code leaves the previous rows
                    // with no message.
                    if (response.body().getCode() == 200) {
                        // Cleared here so that the reply replaces the previous rows instead of
                        // adding to them.
                        mDatas.clear();
                        // Takes the rows from the body's result list and then redraws the whole
                        // list.
                        mDatas.addAll(response.body().getResult());
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }

                @Override
                public void onFailure(Call<ResParkList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
