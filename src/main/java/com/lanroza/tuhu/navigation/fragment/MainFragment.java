/*
 * Hosts the four bottom-tab pages and switches between them with the Fragmentation library.
 * onCreateView builds the bottom bar in initView; onActivityCreated then either creates the four
 * child fragments and loads them into fl_tab_container, or, when a HomeNewFragment child already
 * exists, looks all four up again so mFragments points at the live instances. Selecting a tab
 * calls showHideFragment with the new and old indices, so mFragments must be filled before any tab
 * is tapped. The messages-tab badge starts from the stored UNREADNEWS flag and can be changed
 * later through setNewState.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseMainFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseMainFragment {
    /**
     * Tab indices; they also index mFragments and follow the order in which initView adds the tab
     * items, so all three orders must stay in step.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    private static final int REQ_MSG = 10;
    PageNavigationView mBottomBar;

    /**
     * One slot per tab, filled in onActivityCreated and null before then.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    private NavigationController navigationController;

    /**
     * An empty arguments bundle is still set so getArguments returns a Bundle rather than null.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A found HomeNewFragment child means the tab fragments already exist, so they are reused
        // instead of being created and loaded a second time.
        SupportFragment firstFragment = findChildFragment(HomeNewFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = HomeNewFragment.newInstance();
            mFragments[SECOND] = SceneFragment.newInstance();
            mFragments[THIRD] = NewsFragment.newInstance();
            mFragments[FOUR] = MyFragment.newInstance();

            // FIRST makes the home page the visible one; the other three are loaded but stay
            // hidden until their tab is selected.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    new ISupportFragment[]{
                            mFragments[FIRST],
                            mFragments[SECOND],
                            mFragments[THIRD],
                            mFragments[FOUR]});
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // Each lookup is by class, so restored children are matched to their slots by type
            // rather than by position.
            mFragments[SECOND] = findChildFragment(SceneFragment.class);
            mFragments[THIRD] = findChildFragment(NewsFragment.class);
            mFragments[FOUR] = findChildFragment(MyFragment.class);
        }
    }

    private void initView(View view) {
        mBottomBar = view.findViewById(R.id.tab);

        // Items are added in FIRST to FOUR order, so a tab's index selects the matching mFragments
        // slot.
        navigationController = mBottomBar.custom()
                .addItem(newItem(R.mipmap.home_nomal, R.mipmap.home_select, "首页"))
                .addItem(newItem(R.mipmap.scene_nomal, R.mipmap.down_f, "统计"))
                .addItem(newItem(R.mipmap.bell_nomal, R.mipmap.bell_f, "消息"))
                .addItem(newItem(R.mipmap.my_nomal, R.mipmap.wode, "我的"))
                .build();
        //设置默认是否有新消息
        if (PreferencesUtil.getBoolean(_mActivity, "UNREADNEWS", false)) {
            // THIRD is the messages tab. The stored unread flag defaults to false when
            // absent.
            navigationController.setHasMessage(THIRD, true);
        } else {
            navigationController.setHasMessage(THIRD, false);
        }
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // index is the newly selected tab and old the previous one; the first fragment is
                // shown and the second hidden.
                showHideFragment(mFragments[index], mFragments[old]);


            }

            @Override
            public void onRepeat(int index) {
            }
        });
    }

    /**
     * navigationController is only assigned in initView, so this must not be called before
     * onCreateView has run.
     */
    public void setNewState(boolean hasNew) {
        navigationController.setHasMessage(THIRD, hasNew);

    }

    /**
     * Builds one tab item that shows drawable when unselected and checkedDrawable when selected,
     * and switches its label between two opaque ARGB text colors.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(_mActivity);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(0xff888888);
        normalItemView.setTextCheckedColor(0xff90b2b4);
        return normalItemView;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

    }

    /**
     * Calls start from this host fragment, so a tab's child can open a page at this fragment's
     * level rather than at its own.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    /**
     * Same, but with request code 100; the result is delivered to this fragment's
     * onFragmentResult, which only passes it to super.
     */
    public void startBrotherFragmentFotResult(SupportFragment targetFragment) {
        startForResult(targetFragment, 100);
    }

}
