/*
 * Lists message types with an on/off state and lets the user flip each one on the server.
 * onLazyInitView builds the adapter over the shared mData list and then loads it; a tap on a row's
 * state view sends the opposite status, and a successful switch reloads the whole list so the
 * screen shows the server's state rather than a local guess. Turning a switch on also sets the
 * UNREADNEWS preference flag. Each request sends the stored token as X-Access-Token.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetMsgList;
import com.lanroza.tuhu.operate.adapter.NewSwitchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSwitchFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private NewSwitchAdapter mAdapter;
    /**
     * Created with the fragment and handed to the adapter; each load refills this same object
     * instead of assigning a new list.
     */
    private List<ResGetMsgList.ResultBean> mData = new ArrayList<>();

    public static NewSwitchFragment newInstance() {
        final Bundle args = new Bundle();
        NewSwitchFragment fragment = new NewSwitchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_new_switch, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View v) {
        mToolbar = (SimpleToolbar) v.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        mToolbar.setMainTitle("消息开关");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initRecycle must run first, since the load callback calls notifyDataSetChanged on
        // mAdapter.
        initRecycle();
        GetNewSwitch();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new NewSwitchAdapter(mData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
        // Registering the id is what lets taps on check_state_tv reach the child click listener
        // below.
        mAdapter.addChildClickViewIds(R.id.check_state_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.check_state_tv){
                    // Status 0 is sent as 1; any other status, not just 1, is sent as 0.
                    if (mData.get(position).getStatus() == 0){
                        NewSwitch(mData.get(position).getId(), 1);
                    }else {
                        NewSwitch(mData.get(position).getId(), 0);
                    }
                }
            }
        });
    }

    private void GetNewSwitch(){
        String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", accessToken);
        Call<ResGetMsgList> call = ApiFactory.getRequest().GetMsgList(headers);
        call.enqueue(new Callback<ResGetMsgList>() {
            @Override
            public void onResponse(Call<ResGetMsgList> call, Response<ResGetMsgList> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200){
                        // Clear then addAll keeps the list object the adapter was built with, and
                        // notifyDataSetChanged then redraws every row. An unsuccessful response or
                        // a code other than 200 leaves the old rows in place without a message.
                        mData.clear();
                        mData.addAll(response.body().getResult());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetMsgList> call, Throwable t) {
                Toast.makeText(_mActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * status is final so the callback can read it when deciding whether to set the flag.
     */
    private void NewSwitch(String msgId, final int status){
        String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", accessToken);
        Call<BaseResponse> call = ApiFactory.getRequest().MsgSwitch(headers, status, msgId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200){
                        // The list is fetched again instead of patching the one row, so the shown
                        // state is whatever the server now returns.
                        GetNewSwitch();
                        if (status == 1){
                            // Only switching on sets the flag; switching off leaves it as it was.
                            PreferencesUtil.putBoolean(_mActivity, "UNREADNEWS", true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(_mActivity, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
