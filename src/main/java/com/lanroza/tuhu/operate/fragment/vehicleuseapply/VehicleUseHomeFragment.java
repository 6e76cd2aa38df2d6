/*
 * Entry screen for vehicle use, with two tappable areas. One opens the application list
 * (VehicleApplyFragment) and the other opens ApprovalFragment. initView, called from onCreateView,
 * finds the views, sets the toolbar and attaches the listeners before the view is wrapped for
 * swipe-back.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;

public class VehicleUseHomeFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private LinearLayout mApprovalLl;
    private LinearLayout mApplyLl;
    /**
     * Takes no arguments; the bundle is left empty.
     */
    public static VehicleUseHomeFragment newInstance() {
        Bundle args = new Bundle();

        VehicleUseHomeFragment fragment = new VehicleUseHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_use_home, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    /**
     * 初始化组件
     */
    private void initView(View view) {
        //获取组件
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mApprovalLl = view.findViewById(R.id.approval_ll);
        mApplyLl = view.findViewById(R.id.apply_ll);
        //设置标题
        mToolbar.setMainTitle("用车申请");
        // Right-side toolbar items are hidden on this screen. Both the image and the right area
        // are turned off.
        mToolbar.setRightImgVisibility(View.GONE);
        //初始化toolbar
        initToolbarNav(mToolbar);
        mToolbar.setRightVisibility(View.GONE);
        //申请点击事件
        mApplyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(VehicleApplyFragment.newInstance());
            }
        });
        //审批点击事件
        mApprovalLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ApprovalFragment.newInstance());
            }
        });
    }


}
