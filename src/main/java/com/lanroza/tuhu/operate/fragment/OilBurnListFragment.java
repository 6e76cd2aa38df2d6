/*
 * Shows a fuel-consumption menu with two rows under a toolbar, the fragment itself acting as the
 * click listener for both. initView binds the rows and registers this fragment on each, and
 * onClick picks the target screen by view id.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.operate.fragment.oil.RealtimeOilFragment;

public class OilBurnListFragment extends BaseBackFragment implements View.OnClickListener{

    private SimpleToolbar mToolbar;
    private LinearLayout average_oil;
    private LinearLayout realtime_oil;

    public static OilBurnListFragment newInstance() {
        final Bundle args = new Bundle();
        OilBurnListFragment fragment = new OilBurnListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_oil_burn_list, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View v) {
        mToolbar = (SimpleToolbar) v.findViewById(R.id.toolbar);
        average_oil = (LinearLayout) v.findViewById(R.id.average_oil);
        realtime_oil = (LinearLayout) v.findViewById(R.id.realtime_oil);
        // Both rows route to the same onClick, which branches on the clicked view's id.
        average_oil.setOnClickListener(this);
        realtime_oil.setOnClickListener(this);
        mToolbar.setMainTitle("油耗(升)");
        mToolbar.setRightImgVisibility(View.GONE);
        mToolbar.setRightVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // A tap on the realtime row passes a new RealtimeOilFragment to start, opening it from
        // this screen; an id with no case does nothing.
        switch (view.getId()){
            case R.id.realtime_oil:
                start(RealtimeOilFragment.newInstance());
                break;
        }
    }
}
