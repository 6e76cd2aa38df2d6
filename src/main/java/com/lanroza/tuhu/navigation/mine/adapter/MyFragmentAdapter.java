/*
 * Pager adapter that shows a list of fragments, page i being the list's element i. The list is
 * stored as passed, not copied, so later changes to it show through getCount and getItem. A null
 * list counts as zero pages.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanroza.tuhu.base.BaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i shows the list's fragment i.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragmentList;

    public MyFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the list's own fragment instance, not a new one; a position outside 0 to size-1
        // throws from List.get.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never calls getItem on it.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
