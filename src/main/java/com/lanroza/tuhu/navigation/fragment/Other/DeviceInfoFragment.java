/*
 * Shows a fixed detail list for one device. newInstance stores a serializable DeviceInfoData under
 * "data", and onCreate reads it back. onLazyInitView then builds label/value rows and separators
 * from it and attaches them to the RecyclerView through a DeviceInfoAdapter.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.navigation.adapter.DeviceInfoAdapter;
import com.lanroza.tuhu.navigation.adapter.entity.DeviceInfoData;
import com.lanroza.tuhu.navigation.adapter.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;

    DeviceInfoData mDeviceInfoData;

    public static DeviceInfoFragment newInstance(DeviceInfoData data) {

        Bundle args = new Bundle();
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        // Stored as a Serializable, so DeviceInfoData has to implement Serializable; onCreate
        // restores it under the same "data" key.
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The cast assumes the value under "data" was put there by newInstance; without
            // arguments the field stays null.
            mDeviceInfoData = (DeviceInfoData) args.getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {

        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);

        mToolbar.setMainTitle("设备详情");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The rows are built here rather than in onCreateView, so the list is filled only when the
        // lazy init callback runs.
        initRecycle();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycle() {

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);

        List<DeviceInfoEntity> datas = getDatas();
        DeviceInfoAdapter adapter = new DeviceInfoAdapter(datas);

        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);

        mRecyclerView.setAdapter(adapter);
    }

    // Item type 1 is a label/value row, type 2 is a separator
    private List<DeviceInfoEntity> getDatas() {

        // Produces 14 items, 11 label/value rows split into four groups by 3 separators; the order
        // of the add calls fixes the order on screen.
        List<DeviceInfoEntity> mMenuLists = new ArrayList<>();

        // The first group identifies the vehicle by plate and IMEI.
        mMenuLists.add(new DeviceInfoEntity(1, "车牌号", mDeviceInfoData.getPlt()));
        mMenuLists.add(new DeviceInfoEntity(1, "IMEI", mDeviceInfoData.getImei()));

        mMenuLists.add(new DeviceInfoEntity(2));

        // The expiry date forms a group of its own.
        mMenuLists.add(new DeviceInfoEntity(1, "到期时间", mDeviceInfoData.getExpire()));

        mMenuLists.add(new DeviceInfoEntity(2));

        // Power and engine state make up the third group.
        mMenuLists.add(new DeviceInfoEntity(1, "电源", mDeviceInfoData.getPower()));

        mMenuLists.add(new DeviceInfoEntity(1, "发动机", mDeviceInfoData.getAccState()));

        mMenuLists.add(new DeviceInfoEntity(2));

        // The last group holds position time, communication time, speed, longitude, latitude and
        // address, in that order.
        mMenuLists.add(new DeviceInfoEntity(1, "定位时间", mDeviceInfoData.getPositionTime()));

        mMenuLists.add(new DeviceInfoEntity(1, "通讯时间", mDeviceInfoData.getComTime()));

        mMenuLists.add(new DeviceInfoEntity(1, "速度", mDeviceInfoData.getSpeed()));

        mMenuLists.add(new DeviceInfoEntity(1, "经度", mDeviceInfoData.getmLon()));
        mMenuLists.add(new DeviceInfoEntity(1, "纬度", mDeviceInfoData.getmLat()));

        mMenuLists.add(new DeviceInfoEntity(1, "地址", mDeviceInfoData.getmAddress()));

        return mMenuLists;

    }
}
