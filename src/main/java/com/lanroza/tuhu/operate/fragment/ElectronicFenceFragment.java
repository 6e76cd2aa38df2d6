/*
 * Shows the user's vehicle fences in a swipe-refresh list and lets them add a fence, edit one,
 * attach devices to one, or delete one. onCreateView finds the views, and onLazyInitView wires the
 * delete popup, adapter, load-more and refresh listeners. getData then reloads mDatas from the
 * server each time the fragment becomes visible. Row positions from adapter callbacks index
 * straight into mDatas, and each network callback changes it before calling notifyDataSetChanged.
 * Both requests read the stored TOKEN preference and send it as the X-Access-Token header.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.DelFencePopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.navigation.fragment.Other.FenceAddDeviceFragment;
import com.lanroza.tuhu.navigation.fragment.Other.SetFenceFragment;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResFenceList;
import com.lanroza.tuhu.operate.adapter.FenceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectronicFenceFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private FenceAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Backing rows for the list, handed to FenceAdapter. getData clears and refills it, and each
     * successful delete removes one entry by index.
     */
    List<ResFenceList.ResultBean> mDatas = new ArrayList<>();
    /**
     * One confirmation popup is reused for every delete. Its cancel button is wired once in
     * initDelFencePop, and its confirm button is rewired on each delete tap.
     */
    private DelFencePopup delFencePopup;

    /**
     * The arguments are an empty Bundle, and nothing is read back from them in this class.
     */
    public static ElectronicFenceFragment newInstance() {

        Bundle args = new Bundle();
        ElectronicFenceFragment fragment = new ElectronicFenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electronic_fence, container, false);
        initView(view);
        // Returns the inflated layout wrapped by attachToSwipeBack from the base class, not the
        // raw view.
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("围栏管理");
        mToolbar.setRightTitleText("添加");
        mToolbar.setRightImgVisibility(View.GONE);//取消右侧图标
        initToolbarNav(mToolbar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);
        mRecyclerView = view.findViewById(R.id.recycle);

        // Tapping the right-hand title opens SetFenceFragment with an empty string argument.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                start(SetFenceFragment.newInstance(""));
            }
        });


    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //开始刷新
        mSwipeRefreshLayout.setRefreshing(true);
        //结束刷新
        mSwipeRefreshLayout.setRefreshing(false);
        // Order matters: initLoadMore calls mAdapter.getLoadMoreModule(), so initRecycle must
        // create the adapter first.
        initDelFencePop();
        initRecycle();
        initLoadMore();
        initRefreshLayout();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new FenceAdapter(mDatas);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row body does the same as its add-device button: it opens
                // FenceAddDeviceFragment with that fence's name and id.
                start(FenceAddDeviceFragment.newInstance(mDatas.get(position).getVehicleFenceName(), mDatas.get(position).getId()));
            }
        });


        // Only views registered here trigger onItemChildClick. A new button in the row layout
        // needs its id added here before the listener below will see it.
        mAdapter.addChildClickViewIds(R.id.edit_fence_tv, R.id.add_device_tv, R.id.del_fence_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.edit_fence_tv) {
                    //  编辑围栏
                    start(EditFenceFragment.newInstance(mDatas.get(position)));
                }
                if (view.getId() == R.id.add_device_tv) {
                    //  添加设备
                    start(FenceAddDeviceFragment.newInstance(mDatas.get(position).getVehicleFenceName(), mDatas.get(position).getId()));
                }
                // The confirm listener is replaced on every delete tap and captures that tap's
                // position, so confirming always deletes the most recently tapped row. For
                // example, tapping delete on row 2, cancelling, then tapping delete on row 0 and
                // confirming deletes row 0.
                if (view.getId() == R.id.del_fence_tv) {
                    //  删除围栏、确认删除围栏？----》显示确认弹框---》
                    delFencePopup.showPopupWindow();
                    delFencePopup.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delFence(mDatas.get(position).getId(), position);
                        }
                    });
                }
            }
        });

    }

    /**
     * Cancel only dismisses the popup; the confirm action is set per row in initRecycle.
     */
    private void initDelFencePop() {
        delFencePopup = new DelFencePopup(this, "确认删除围栏吗");
        delFencePopup.setPopupGravity(Gravity.CENTER); //  显示位置
        delFencePopup.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delFencePopup.dismiss();
            }
        });
    }

    /**
     * The list is edited by index, not by id, so position must still point at fenceId when the
     * response arrives.
     */
    private void delFence(String fenceId, int position) {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().DeleteVehicleFence(headers, fenceId).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        // The popup is dismissed and the row removed only when HTTP succeeds and
                        // the body code is 200. Any other body code leaves the popup open with no
                        // message, while an HTTP error or network failure shows a toast.
                        if (response.body().getCode() == 200) {
                            delFencePopup.dismiss();
                            mDatas.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the list is reloaded whenever the user
        // comes back to it from a fragment it started.
        getData();
    }

    private void getData() {
        try {
            // Clearing and notifying first empties the screen while the request is in flight, so
            // appending the result never shows rows twice.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().vehicleFenceList(headers).enqueue(new Callback<ResFenceList>() {
                @Override
                public void onResponse(Call<ResFenceList> call, Response<ResFenceList> response) {
                    if (response.isSuccessful()) {
                        // Rows are appended only on HTTP success with body code 200. Otherwise the
                        // list stays empty, and a toast appears only for HTTP errors and network
                        // failures.
                        if (response.body().getCode() == 200) {
                                    mDatas.addAll(response.body().getResult());
                                    mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResFenceList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // With auto load-more on, reaching the end of the list calls loadMore. That ends loading
        // at once, since getData fetches the whole list in one request with no paging.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    List<String> selectPlts = new ArrayList<>();

    /**
     * Marks load-more as finished without requesting anything, so the adapter shows its end state.
     */
    private void loadMore() {
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void refresh() {
        //保证Load More不和刷新回调冲突
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }
}
