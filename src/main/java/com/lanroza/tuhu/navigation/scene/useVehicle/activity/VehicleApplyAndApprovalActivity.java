/*
 * Hosts an approval-list fragment at index 0 and an application-list fragment at index 1 in a
 * pager that cannot be swiped. The injected type decides whether both tabs are offered or a single
 * titled page is shown. clickPage records the active page so the search button opens the search
 * for the matching list and passes along that fragment's current search data.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import android.widget.TextView;

import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.NoneAutoScrollViewpager;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.activity.SearchActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.adapter.ApplyAndApprovalAdapter;
import com.lanroza.tuhu.navigation.scene.useVehicle.adapter.VehicleApplyListAdapter;
import com.lanroza.tuhu.navigation.scene.useVehicle.adapter.VehicleApprovalListAdapter;
import com.lanroza.tuhu.navigation.scene.useVehicle.fragment.VehicleApplyFragment;
import com.lanroza.tuhu.navigation.scene.useVehicle.fragment.VehicleApprovalFragment;

import java.util.ArrayList;

/**
 * 用车申请以及用车审批
 */
public class VehicleApplyAndApprovalActivity extends BaseFragmentActivity {

    private NoneAutoScrollViewpager mViewpager;
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private TextView mTvSearch;
    /**
     * Mirrors the pager index that the title view last selected. The search button reads it to
     * choose which list to search.
     */
    private int clickPage = 0;
    /**
     * Set from the "TYPE" extra. A value of 0 shows both tabs, 1 shows approval only, and any
     * other value shows application only.
     */
    int type;

    @Override
    protected void initViewId() {
        initFragment();
        initView();
    }

    private void initFragment() {
        // Cleared so a repeated call does not duplicate pages. The add order fixes the indices
        // that the search handler casts on.
        mFragmentList.clear();

        mFragmentList.add(new VehicleApprovalFragment());
        mFragmentList.add(new VehicleApplyFragment());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_apply_and_approval;
    }

    private void initView() {
        mViewpager = findViewById(R.id.viewpager);
        // With scrolling off, pages change only through setCurrentItem calls from the title view
        // or the type setup.
        mViewpager.setScrollable(false);

        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });

        ApplyAndApprovalAdapter adapter = new ApplyAndApprovalAdapter(getSupportFragmentManager(),
                mFragmentList);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);

        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(view -> {
            if (clickPage == 0) {
                // The cast holds only because initFragment put the approval fragment at index 0.
                VehicleApprovalFragment approvalFragment = (VehicleApprovalFragment) mFragmentList.get(0);
                SearchActivity.jump(new VehicleApprovalListAdapter(R.layout.item_apply_vehicle_info),
                        "vehicleApproval", IEventID.POST_SEARCH_VEHICLE_APPROVAL, approvalFragment.getSearchData());
            } else {
                VehicleApplyFragment applyFragment = (VehicleApplyFragment) mFragmentList.get(1);
                SearchActivity.jump(new VehicleApplyListAdapter(R.layout.item_apply_vehicle_info),
                        "vehicleApply", IEventID.POST_SEARCH_VEHICLE_APPLY, applyFragment.getSearchData());

            }
        });

        CustomTitleView customTitleView = findViewById(R.id.customTitleView);
        // type is read here, so it must be injected before initViewId runs.
        if (type == 0) {
            customTitleView.setTitle("用车审批", "用车申请");
            customTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
                @Override
                public void onLeftClick() {
                    clickPage = 0;
                    mViewpager.setCurrentItem(0);

                }

                @Override
                public void onRightClick() {
                    clickPage = 1;
                    mViewpager.setCurrentItem(1);

                }
            });
        } else {
            if (type == 1) {
                customTitleView.setSingleTitle("用车审批");
                mViewpager.setCurrentItem(0);
            } else {
                customTitleView.setSingleTitle("用车申请");
                // clickPage is set to 1 so the search button targets the application list even
                // though no tab is ever clicked.
                clickPage = 1;
                mViewpager.setCurrentItem(1);
            }

        }


    }

    @Override
    protected void initViewModel() {
    }


}
