/*
 * Displays a screen with a toolbar above a swipe-refresh list, opened through newInstance with an
 * empty argument bundle. onCreateView inflates the layout, binds the toolbar, list and refresh
 * views in initView, and wraps the result with attachToSwipeBack.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;

public class NearbyCarsFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static NearbyCarsFragment newInstance() {
        final Bundle args = new Bundle();
        NearbyCarsFragment fragment = new NearbyCarsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_nearby_cars, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View v) {
        mToolbar = (SimpleToolbar) v.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        mToolbar.setMainTitle("我附近的车");
        // Both the right text and the right image are hidden, leaving the title and the navigation
        // that initToolbarNav sets up.
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

}
