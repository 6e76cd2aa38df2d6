/*
 * Shows a list of expense records fetched from the server, filtered by the date and licence-plate
 * values passed in the argument Bundle, with a total count and total amount above the list.
 * onCreate copies the arguments into the request parameter map and onCreateView binds the views.
 * onLazyInitView then wires the delete popup, list, refresh and load-more handlers and issues the
 * fetch. The fetched records live in one list shared with the adapter, so each change to it is
 * followed by a notify call. Tapping a row's arrow opens a confirmation popup, and its confirm
 * button sends a delete request that removes the row on success.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResExpensePage;
import com.lanroza.tuhu.operate.adapter.SpendRegisterInfoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpendRegisterInfoFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private TextView     all_spend_num_tv,all_amount_tv;
    /**
     * Query parameters for the list request, filled once in onCreate from the arguments and sent
     * as they are by getData.
     */
    private Map<String,String> params = new HashMap<String,String>();
    private RecyclerView             mRecyclerView;
    private SwipeRefreshLayout       mSwipeRefreshLayout;
    private SpendRegisterInfoAdapter mAdapter;
    private DelFencePopup delFencePopup;
    /**
     * Toolbar title; it stays null when the arguments carry no "plt" key, and the title is then
     * set to null.
     */
    private String mPlt;
    /**
     * Handed to the adapter by reference in initRecycle; getData and delIndexData change it in
     * place and then call notifyDataSetChanged, so replacing it with a new list would leave the
     * adapter showing the old one.
     */
    private List<ResExpensePage.ResultBean.ExpenseRegisterIPageBean.RecordsBean> mCarsData = new ArrayList<ResExpensePage.ResultBean.ExpenseRegisterIPageBean.RecordsBean>();
    private int    page     = 0;
    private int pageSize = 20;

    /**
     * onCreate reads only the keys "afterDate", "date", "licensePlate" and "plt" from the bundle;
     * other keys have no effect here.
     */
    public static SpendRegisterInfoFragment newInstance(Bundle bundle) {
        SpendRegisterInfoFragment fragment = new SpendRegisterInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("afterDate")){
                params.put("afterDate",args.getString("afterDate"));
            }
            if (args.containsKey("date")) {
                params.put("date",args.getString("date"));
            }
            if (args.containsKey("licensePlate")) {
                params.put("licensePlate",args.getString("licensePlate"));
            }

            // Checked after "licensePlate", so when both keys are present this value wins:
            // licensePlate=A with plt=B sends B.
            if (args.containsKey("plt")) {
                mPlt = args.getString("plt");
                params.put("licensePlate",args.getString("plt"));
            }

        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spend_register_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view){
        mToolbar    = view.findViewById(R.id.toolbar);
        mRecyclerView    = view.findViewById(R.id.recycle);
        mSwipeRefreshLayout    = view.findViewById(R.id.swipe);
        all_spend_num_tv = view.findViewById(R.id.all_spend_num_tv);
        all_amount_tv = view.findViewById(R.id.all_amount_tv);
        // onCreate has already run, so mPlt holds the argument value by now.
        mToolbar.setMainTitle(mPlt);
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        // The right title pushes AddOilFragment onto the stack through start().
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener(){

            @Override
            public void onNoDoubleClick(View v) {
                start(AddOilFragment.newInstance());
            }
        });
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // The order matters: initRecycle creates mAdapter, which initLoadMore and refresh
        // dereference, and getData comes last so its callback finds the adapter and TextViews
        // ready.
        initDelPop();
        initRecycle();
        initRefreshLayout();
        initLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todayTime = sdf.format(date);
        getData();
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
    private void initRecycle(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new SpendRegisterInfoAdapter(mCarsData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Only views registered here reach the child-click listener below; the arrow is the delete
        // trigger.
        mAdapter.addChildClickViewIds(R.id.arrow);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.arrow) {
                    delFencePopup.showPopupWindow();
                    // Each arrow tap replaces the confirm listener, so confirm deletes the row
                    // whose arrow was tapped last. The position is captured at tap time and is not
                    // looked up again if the list changes before confirm.
                    delFencePopup.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delIndexData(mCarsData.get(position).getId(),position);
                        }
                    });
                }
            }
        });
    }
    private void initDelPop(){
        // Built once and reused for every delete; only cancel is wired here, because confirm is
        // bound per row in initRecycle.
        delFencePopup = new DelFencePopup(SpendRegisterInfoFragment.this, "警告,删除后无法恢复请谨慎!!");
        delFencePopup.setPopupGravity(Gravity.CENTER);
        delFencePopup.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delFencePopup.dismiss();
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
        // With auto load-more on, reaching the end of the list calls loadMore without a user
        // gesture.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }
    /**
     * Completes and then ends load-more straight away, so the list shows its end state and no
     * further page is requested.
     */
    private void loadMore() {
        mAdapter.getLoadMoreModule().loadMoreComplete();
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }
    /**
     * Stops the spinner and disables load-more; getData is not called, so the list keeps its
     * current contents.
     */
    private void refresh(){
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    private void getData(){
        try {
            // Cleared before the request is sent. If the HTTP call succeeds but the body code is
            // not 200, the notify below still runs, so the list shows empty while the totals keep
            // their old text.
            mCarsData.clear();
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");

            HashMap<String,String> headers = new HashMap<String,String>();
            headers.put("X-Access-Token",token);
            // On Android, Retrofit's enqueue runs the call off the main thread and delivers
            // onResponse and onFailure on the main thread, so the callbacks can touch views
            // directly.
            ApiFactory.getRequest().ExpensePage(headers,params).enqueue(new Callback<ResExpensePage>() {
                @Override
                public void onResponse(final Call<ResExpensePage> call, final Response<ResExpensePage> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            all_amount_tv.setText(String.valueOf(response.body().getResult().getAllaAmount()));
                            all_spend_num_tv.setText(String.valueOf(response.body().getResult().getAllNumber()));
                            mCarsData.addAll(response.body().getResult().getExpenseRegisterIPage().getRecords());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(final Call<ResExpensePage> call, final Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void delIndexData(String ids,int position){
        try {
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");

            HashMap<String,String> headers = new HashMap<String,String>();
            headers.put("X-Access-Token",token);
            // ids is the single record id read from mCarsData when confirm was pressed.
            ApiFactory.getRequest().DeleteExpense(headers,ids).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(final Call<BaseResponse> call, final Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Removes by the captured index, so that index must still point at the
                            // record whose id was sent. When the server code is not 200 the popup
                            // stays open and no toast is shown.
                            mCarsData.remove(position);
                            mAdapter.notifyDataSetChanged();
                            delFencePopup.dismiss();
                        }
                    } else {
                        Toast.makeText(_mActivity, "失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(final Call<BaseResponse> call, final Throwable t) {
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
