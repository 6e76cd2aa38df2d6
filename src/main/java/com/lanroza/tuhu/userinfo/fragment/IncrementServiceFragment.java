/*
 * Shows the value-added services screen, which holds only a toolbar with its title and back
 * navigation and with its right-hand text and image hidden. newInstance creates the fragment with
 * empty arguments, and onCreateView inflates the layout, sets up the toolbar once and returns the
 * view through the base class's attachToSwipeBack.
 */
package com.lanroza.tuhu.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;

/**
 * 增值服务
 */
public class IncrementServiceFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;

    public static IncrementServiceFragment newInstance() {
        Bundle args = new Bundle();

        IncrementServiceFragment fragment = new IncrementServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_increment, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("增值服务");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);

        initToolbarNav(mToolbar);

    }
}
