/*
 * Settings screen that lists three rows and opens a different fragment for each one. onCreateView
 * inflates the layout and calls initView. initView finds the toolbar and the three row views,
 * registers this fragment as their click listener and hides the toolbar's right-side controls.
 * onClick then picks the screen to start from the tapped view's id: the park row starts
 * ParkListFragment, the news row NewSwitchFragment and the road row RoadListFragment.
 */
package com.lanroza.tuhu.mylistinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.dailyoutput.fragment.RoadListFragment;
import com.lanroza.tuhu.operate.fragment.NewSwitchFragment;
import com.lanroza.tuhu.operate.fragment.ParkListFragment;

public class SettingListFragment extends BaseBackFragment implements View.OnClickListener {
    private SimpleToolbar mToolbar;
    private RelativeLayout news_rl, road_rl, park_rl;

    public static SettingListFragment newInstance() {
        Bundle args = new Bundle();
        SettingListFragment fragment = new SettingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_list, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        park_rl = view.findViewById(R.id.park_rl);
        news_rl = view.findViewById(R.id.news_rl);
        road_rl = view.findViewById(R.id.road_rl);

        // All three rows share this one listener, so onClick has to tell them apart by view id.
        park_rl.setOnClickListener(this);
        news_rl.setOnClickListener(this);
        road_rl.setOnClickListener(this);

        mToolbar.setMainTitle("设置");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);

        initToolbarNav(mToolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_rl:
                start(ParkListFragment.newInstance());
                break;
            case R.id.news_rl:
                start(NewSwitchFragment.newInstance());
                break;
            case R.id.road_rl:
                start(RoadListFragment.newInstance());
                break;
            // Clicks from any other view id fall through here and are ignored.
            default:

        }
    }
}
