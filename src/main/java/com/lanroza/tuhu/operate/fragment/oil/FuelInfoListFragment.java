/*
 * Lists one vehicle's refuelling records for a date range, with totals for count, amount and
 * litres, and lets the user delete a record after a confirmation popup. onCreate turns the
 * arguments bundle into the params map and the toolbar title. onLazyInitView sets up the popup,
 * the list and its listeners, then fetches the records. A deleted row is removed locally only
 * after the server answers with code 200.
 */
package com.lanroza.tuhu.operate.fragment.oil;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.DelFencePopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetFuelInfoList;
import com.lanroza.tuhu.operate.adapter.FuelInfoListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuelInfoListFragment extends BaseBackFragment implements View.OnClickListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FuelInfoListAdapter mAdapter;
    private SimpleToolbar mToolbar;
    private TextView all_account_tv,all_refuel_tv,all_amount_tv;
    /**
     * Plate shown as the toolbar title; it is null when the bundle has no plt key.
     */
    private String mPlt;
    /**
     * A single confirmation popup, built once and reused for every delete; its confirm listener is
     * replaced on each arrow tap.
     */
    private DelFencePopup delFencePopup;


    /**
     * Takes the bundle as given; AverageOilFragment fills it with plt, licensePlate, date and
     * afterDate.
     */
    public static FuelInfoListFragment newInstance(Bundle bundle) {
        FuelInfoListFragment fragment = new FuelInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies only the keys that are present into params. plt is read after licensePlate, so when
     * both exist the plt value is the one sent. AverageOilFragment puts the range start in date
     * and the range end in afterDate. This runs before onCreateView, so mPlt is ready for the
     * toolbar.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!= null){
            if(bundle.containsKey("afterDate")){
                params.put("afterDate",bundle.getString("afterDate"));
            }
            if(bundle.containsKey("date")){
                params.put("date",bundle.getString("date"));
            }
            if(bundle.containsKey("licensePlate")){
                params.put("licensePlate",bundle.getString("licensePlate"));
            }
            if(bundle.containsKey("plt")){
                mPlt = bundle.getString("plt");
                params.put("licensePlate",bundle.getString("plt"));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_info_list, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }
    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        all_account_tv = view.findViewById(R.id.all_account_tv);
        all_refuel_tv = view.findViewById(R.id.all_refuel_tv);
        all_amount_tv = view.findViewById(R.id.all_amount_tv);

        // Relies on onCreate having already read mPlt; the right-side text and image are hidden.
        mToolbar.setMainTitle(mPlt);
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    /**
     * The popup is built first, since row arrows open it, and the adapter is built before
     * load-more and getData, which both use it.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initDelPop();
        initRecycle();
        initRefreshLayout();
        initLoadMore();
        getData();
    }
    /**
     * Created with the fragment, before onCreate fills it, even though it is declared below the
     * methods that use it.
     */
    private Map<String,String> params = new HashMap<>();
    /**
     * List given to the adapter; getData and delIndexData change it in place and then notify the
     * adapter.
     */
    List<ResGetFuelInfoList.ResultBean.RefuelingRegisterIPageBean.RecordsBean> mCarsData = new ArrayList<>();
    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new FuelInfoListAdapter(mCarsData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        // Only the arrow view in each row is reported as a child click. It opens the popup and
        // binds the confirm button to the record at that position, replacing any earlier binding,
        // so the last tapped row is the one deleted.
        mAdapter.addChildClickViewIds(R.id.arrow);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.arrow){
                    delFencePopup.showPopupWindow();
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


    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * The cancel button is bound once here and only dismisses the popup; the confirm button is
     * bound per row in initRecycle.
     */
    private void initDelPop() {

        delFencePopup = new DelFencePopup(this,"警告,删除后无法恢复请谨慎!!");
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
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    /**
     * All records come back in one request, so load-more is completed and ended at once.
     */
    private void loadMore() {
        mAdapter.getLoadMoreModule().loadMoreComplete();
        mAdapter.getLoadMoreModule().loadMoreEnd();

    }


    /**
     * Stops the spinner and ends load-more without sending a new request.
     */
    private void refresh() {
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Sends the record id to DeleteRefuelingRegister with the token header. Only an
     * HTTP-successful response with code 200 removes the row at the captured position and closes
     * the popup. Any other outcome shows a toast and leaves the popup open, so the user can
     * confirm again or cancel.
     */
    private void delIndexData(String id,final int position){
        try{
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token",token);
            ApiFactory.getRequest().DeleteRefuelingRegister(headers,id).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if(response.isSuccessful()){
                        if(response.body().getCode() == 200){
                            mCarsData.remove(position);
                            mAdapter.notifyDataSetChanged();
                            delFencePopup.dismiss();
                        }else{
                            Toast.makeText(_mActivity,"失败",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(_mActivity,"失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Toast.makeText(_mActivity,"失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the list, then asks GetRefuelingPage for the records that match params. On code 200
     * it fills the three totals and adds the page's records. Any other code redraws an empty list,
     * and an HTTP error or network failure only shows a toast.
     */
    private void getData() {

        try{

            mCarsData.clear();
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token",token);
            ApiFactory.getRequest().GetRefuelingPage(headers,params).enqueue(new Callback<ResGetFuelInfoList>() {
                @Override
                public void onResponse(Call<ResGetFuelInfoList> call, Response<ResGetFuelInfoList> response) {
                    if(response.isSuccessful()){
                        if(response.body().getCode() == 200){
                            all_account_tv.setText(String.valueOf(response.body().getResult().getAllNumber()));
                            all_amount_tv.setText(String.valueOf(response.body().getResult().getAllaAmount()));
                            all_refuel_tv.setText(String.valueOf(response.body().getResult().getAllRefuelingLiters()));

                            mCarsData.addAll(response.body().getResult().getRefuelingRegisterIPage().getRecords());
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetFuelInfoList> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }
    }
}
