package com.lanroza.tuhu.navigation.scene.useVehicle.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanroza.tuhu.base.BaseFragment;

import java.util.List;

/**
 * Pages of the vehicle approval / apply screen, one fragment each, in list order.
 */
public class ApplyAndApprovalAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragmentList;

    /**
     * The legacy behaviour keeps setUserVisibleHint calls, which the fragments use to reload.
     */
    public ApplyAndApprovalAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
