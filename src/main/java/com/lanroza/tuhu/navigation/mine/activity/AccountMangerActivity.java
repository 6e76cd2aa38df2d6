/*
 * Hosts two tabbed pages, account management and permission management, in a swipeable pager under
 * a two-title header. Page index and title side line up: 0 is the left title and the account
 * fragment, 1 is the right title and the permission fragment. Swiping moves the header highlight,
 * and tapping a title moves the pager. The search button opens SearchActivity with the account
 * fragment's current data, and only while the left title is the chosen one.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.NoneAutoScrollViewpager;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.activity.SearchActivity;
import com.lanroza.tuhu.navigation.mine.adapter.AccountUserListAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.MyFragmentAdapter;
import com.lanroza.tuhu.navigation.mine.fragment.AccountMangerFragment;
import com.lanroza.tuhu.navigation.mine.fragment.AccountPermissionMangerFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountMangerActivity extends BaseFragmentActivity {

    private NoneAutoScrollViewpager mViewpager;
    private List<BaseFragment> mFragmentList;
    private TextView mTvSearch;
    /**
     * Index of the page picked by a title tap; it is set only in the title listeners, and the
     * search handler reads it.
     */
    private int chooseFragment = 0;

    @Override
    protected void initViewId() {
        // Fragments must exist before initView builds the adapter from mFragmentList.
        initFragment();
        initView();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manger;
    }

    /**
     * List order is the page order. The search handler casts entry 0 to AccountMangerFragment, so
     * that fragment must stay first.
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new AccountMangerFragment());
        mFragmentList.add(new AccountPermissionMangerFragment());
    }

    private void initView() {
        mTvSearch = findViewById(R.id.tv_search);
        CustomTitleView mCustomTitleView = findViewById(R.id.customTitleView);
        mViewpager = findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(v->finish());
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);
        // Lets the user swipe between the two pages, in addition to tapping the titles.
        mViewpager.setScrollable(true);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight in step when the page changes by swiping.
                mCustomTitleView.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Left title matches page 0 and right title matches page 1, the same indexes used by the
        // click handlers below.
        mCustomTitleView.setTitle("账号管理","权限管理");
        mCustomTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                chooseFragment = 0;
                mViewpager.setCurrentItem(0);
                mTvSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRightClick() {
                chooseFragment = 1;
                mViewpager.setCurrentItem(1);
                // INVISIBLE rather than GONE keeps the search view's space, so the header does not
                // shift between tabs.
                mTvSearch.setVisibility(View.INVISIBLE);
            }
        });

        mTvSearch.setOnClickListener(v->{
            // Nothing happens on page 1; the button is also hidden there after a right-title tap.
            if (chooseFragment == 0){
                AccountMangerFragment fragment = (AccountMangerFragment) mFragmentList.get(0);
                // Passes a fresh list adapter, a key string, the event id for posting results, and
                // the account fragment's current list so the search screen can filter it.
                SearchActivity.jump(new AccountUserListAdapter(),"accountManage", IEventID.POST_SEARCH_ACCOUNT_MANAGER,
                        fragment.getSearchData());
            }
        });
    }
}
