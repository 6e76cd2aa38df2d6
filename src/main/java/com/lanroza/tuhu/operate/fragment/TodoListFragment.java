/*
 * Shows a to-do list screen with a titled toolbar, a swipe-to-refresh container and a RecyclerView
 * reference, all bound in initView from onCreateView. Pulling to refresh shows a short toast and
 * stops the spinner at once. The toolbar's right title shows another toast. Neither handler
 * reaches any data source.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.view.SimpleToolbar;

public class TodoListFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView             mRecyclerView;
    private SwipeRefreshLayout       mSwipeRefreshLayout;

    /**
     * Starts with an empty argument Bundle, and nothing in this class reads arguments.
     */
    public static TodoListFragment newInstance() {
        Bundle args = new Bundle();
        TodoListFragment fragment = new TodoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_todo_list, container, false);
        initView(view);

        return attachToSwipeBack(view);
    }

    /**
     * Only delegates to the base class; all setup happens in initView during onCreateView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view){
        mToolbar    = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("待办事项");
        mToolbar.setRightTitleText("新增");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        mSwipeRefreshLayout    = view.findViewById(R.id.swipe);
        mRecyclerView    = view.findViewById(R.id.recycle);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(_mActivity, "刷新", Toast.LENGTH_SHORT).show();
                // Reset by hand here, because otherwise the refresh indicator keeps spinning after
                // the pull.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Toast.makeText(_mActivity, "添加", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
