/*
 * Shows an about screen whose toolbar has a title and back navigation but no right-hand items, and
 * whose text view reports the app's version. initVew binds both views and fills them once, during
 * onCreateView.
 */
package com.lanroza.tuhu.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PackageUtils;
import com.lanroza.tuhu.common.view.SimpleToolbar;

/**
 * 关于我的
 */
public class AboutMeFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private TextView mVersionTv;

    public static AboutMeFragment newInstance() {
        Bundle args = new Bundle();

        AboutMeFragment fragment = new AboutMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_me, container, false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    private void initVew(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mVersionTv = view.findViewById(R.id.version_tv);

        mToolbar.setMainTitle("关于");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);

        initToolbarNav(mToolbar);
        // The text is the fixed label followed directly by the name returned from PackageUtils,
        // with no separator between them.
        mVersionTv.setText("智能车辆管理系统" + PackageUtils.getVersionName(_mActivity));
    }
}
