/*
 * Hosts a two-page view pager, vehicles first and groups second, kept in step with a two-tab title
 * view. initFragment must run before initView, because the pager adapter and the search click both
 * read mFragmentList. The search button and the tips button both branch on chooseFragment to pick
 * the adapter, event id and text for the page in use.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.DialogUtils;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.NoneAutoScrollViewpager;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.activity.SearchActivity;
import com.lanroza.tuhu.navigation.mine.adapter.MineGroupListAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.MineVehicleMangerAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.MyFragmentAdapter;
import com.lanroza.tuhu.navigation.mine.fragment.GroupMangerFragment;
import com.lanroza.tuhu.navigation.mine.fragment.VehicleManagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理
 */
public class VehicleManagerActivity extends BaseFragmentActivity {

    private NoneAutoScrollViewpager mViewpager;
    private List<BaseFragment> mFragmentList;
    private TextView mTvSearch;
    /**
     * 0 means the vehicle page and 1 the group page. It changes only on title taps; swiping the
     * pager updates just the title highlight.
     */
    private int chooseFragment = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_manager;
    }

    @Override
    protected void initViewId() {
        // mFragmentList has to exist before initView builds the pager adapter from it.
        initFragment();
        initView();
    }

    @Override
    protected void initViewModel() {
    }

    private void initView() {
        Button btnTip = findViewById(R.id.btn_tip);
        mTvSearch = findViewById(R.id.tv_search);
        mViewpager = findViewById(R.id.viewpager);
        CustomTitleView mCustomTitleView = findViewById(R.id.customTitleView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(fragmentAdapter);
        mViewpager.setCurrentItem(0);
        mViewpager.setScrollable(true);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title tab highlight matched to the page when the user swipes.
                mCustomTitleView.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCustomTitleView.setTitle("车辆管理", "分组管理");
        mCustomTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                chooseFragment = 0;
                mViewpager.setCurrentItem(0);
            }

            @Override
            public void onRightClick() {
                chooseFragment = 1;
                mViewpager.setCurrentItem(1);
            }
        });

        mTvSearch.setOnClickListener(v -> {
            if (chooseFragment == 0) {
                // The cast holds because initFragment puts VehicleManagerFragment at index 0 and
                // GroupMangerFragment at index 1.
                VehicleManagerFragment vehicleManagerFragment = (VehicleManagerFragment) mFragmentList.get(0);
                // Passes a new list adapter, a tag string, the event id for posting results and
                // the fragment's current search data to SearchActivity.jump.
                SearchActivity.jump(new MineVehicleMangerAdapter(R.layout.item_vehicle_manager), "vehicleManage", IEventID.POST_SEARCH_VEHICLE_MANAGER, vehicleManagerFragment.getSearchData());
            } else {
                GroupMangerFragment groupMangerFragment = (GroupMangerFragment) mFragmentList.get(1);
                SearchActivity.jump(new MineGroupListAdapter(R.layout.item_vehicle_group_info), "groupManage", IEventID.POST_SEARCH_GROUP_MANAGER, groupMangerFragment.getSearchData());
            }
        });
        btnTip.setOnClickListener(v -> {
            // The tips dialog follows the same chooseFragment choice, so its text matches the last
            // tapped tab.
            if (chooseFragment == 0) {
                DialogUtils.showTips(VehicleManagerActivity.this, "操作指引-车辆管理",
                        "①不需要的车辆在车辆列表中向左滑动即可解绑\n" +
                                "②设备更换车辆，如果需要保留之前数据，可直接修改车牌即可，无需解绑");
            } else {
                DialogUtils.showTips(VehicleManagerActivity.this, "操作指引-分组管理", "①不需要的分组可以在分组列表中左滑删除\n" +
                        "②请勿随意关闭编辑分组中的是否计算出车率的开关，否则出勤中不会计算该分组车辆出勤\n" +
                        "③分组状态关闭后平台将不显示该分组中的车辆数据");
            }
        });
    }

    private void initFragment() {
        // The list order fixes page order: index 0 is the left tab and index 1 the right tab.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new VehicleManagerFragment());
        mFragmentList.add(new GroupMangerFragment());
    }
}
