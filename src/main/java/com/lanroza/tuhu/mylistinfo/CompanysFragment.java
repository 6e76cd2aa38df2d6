/*
 * Swipe-back fragment screen that shows only a toolbar titled for adding partner companies, with
 * both right-side toolbar controls hidden. newInstance attaches an empty argument bundle.
 * onCreateView inflates the layout, sets up the toolbar and hands it to the base class's
 * initToolbarNav, then returns the view wrapped by attachToSwipeBack.
 */
package com.lanroza.tuhu.mylistinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;

/**
 * 添加合作公司
 */
public class CompanysFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;


    public static CompanysFragment newInstance() {
        Bundle args = new Bundle();
        CompanysFragment fragment = new CompanysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_companys, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        // initView has to run after inflation, because it looks the toolbar up in the newly
        // inflated view.
        mToolbar = view.findViewById(R.id.toolbar);

        mToolbar.setMainTitle("添加合作公司");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }
}
