/*
 * Settings screen with two tabs, message settings and system settings, each a fragment in a pager.
 * Swiping is turned off, so pages change only through the title view's left and right items.
 * initViewId builds the fragment list before initView because the pager adapter is created from
 * it.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.NoneAutoScrollViewpager;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.navigation.mine.adapter.MyFragmentAdapter;
import com.lanroza.tuhu.navigation.mine.fragment.SettingMessageFragment;
import com.lanroza.tuhu.navigation.mine.fragment.SettingSystemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面
 */
public class SettingActivity extends BaseFragmentActivity {

    /**
     * List order fixes page indexes: 0 is message settings and 1 is system settings, and the title
     * click handlers depend on it.
     */
    private List<BaseFragment> mFragmentList;
    private NoneAutoScrollViewpager mViewpager;

    @Override
    protected void initViewId() {
        // The fragments must exist first because initView passes the list to the adapter.
        initFragment();
        initView();
    }

    /**
     * This screen uses no view model, so the hook is left empty.
     */
    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void initView() {
        mViewpager = findViewById(R.id.viewpager);
        // With swiping off, the pager can only move through the title view, which keeps the two in
        // step.
        mViewpager.setScrollable(false);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(),
                mFragmentList);
        mViewpager.setAdapter(adapter);

        CustomTitleView customTitleView = findViewById(R.id.customTitleView);
        customTitleView.setTitle("消息设置", "系统设置");
        customTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onLeftClick() {
                                                          // Left title item shows page 0 and right shows page
                                                          // 1, matching the order set in initFragment.
                                                          mViewpager.setCurrentItem(0);
                                                      }

                                                      @Override
                                                      public void onRightClick() {
                                                          mViewpager.setCurrentItem(1);
                                                      }
                                                  }
        );
        // Marks the left title as selected at start, matching the pager's first page.
        customTitleView.selectPage(0);
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new SettingMessageFragment());
        mFragmentList.add(new SettingSystemFragment());
    }
}
