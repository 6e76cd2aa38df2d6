/*
 * Shows the approval log of one vehicle-use application as a list, with the plate as a header line
 * when one is given. newInstance and onCreate supply the id and plate, and initView sets up the
 * toolbar and plate line. Lazy init builds the adapter over mDatas before fetching, so the reply
 * can append into that shared list and notify the adapter.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResUseLogList;
import com.lanroza.tuhu.operate.adapter.LogsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseVehicleLogFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView mPltTv;

    private String mId;
    private String mPlt;
    /**
     * Backing list of mAdapter; entries are only ever added in place, so the adapter keeps showing
     * this same list.
     */
    List<ResUseLogList.ResultBean> mDatas=new ArrayList<>();
    private LogsAdapter mAdapter;

    /**
     * The id selects which application's log GetLogs fetches; the plate is only displayed.
     */
    public static UseVehicleLogFragment newInstance(String id,String plt) {

        Bundle args = new Bundle();
        UseVehicleLogFragment fragment = new UseVehicleLogFragment();
        args.putString("id",id);
        args.putString("plt",plt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            mId = args.getString("id");
            mPlt = args.getString("plt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_vehicle_log,container,false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar)view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);
        mPltTv = view.findViewById(R.id.plt_tv);
        mToolbar.setMainTitle("审批日志");
        // The screen only reads data, so the toolbar's right action is hidden.
        mToolbar.setRightVisibility(View.GONE);
        initToolbarNav(mToolbar);
        // A null or empty plate hides the line instead of showing a bare label; otherwise the text
        // is the prefix and the plate joined.
        if(mPlt == null||mPlt.isEmpty()){
            mPltTv.setVisibility(View.GONE);
        }else {
            mPltTv.setText("车牌:"+mPlt);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: GetLogs' callback notifies mAdapter, which initRecycle creates.
        initRecycle();
        GetLogs(mId);
    }

    private void initRecycle(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new LogsAdapter(mDatas);
        // Rows are shown with a slide-in-from-the-right animation.
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches the log for the given id with the token header. With body code 200 the result is
     * appended to mDatas; another code shows the server message. A non-2xx reply shows the status
     * code, so a 404 gives the load-failed text followed by 404, and a network failure shows the
     * text alone.
     */
    private void GetLogs(String id){
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> map = new HashMap<>();
        map.put("X-Access-Token",token);
        Call<ResUseLogList> call = ApiFactory.getRequest().GetLogs(map,id);
        call.enqueue(new Callback<ResUseLogList>() {
            @Override
            public void onResponse(Call<ResUseLogList> call, Response<ResUseLogList> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode()==200){
                        mDatas.addAll(response.body().getResult());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(_mActivity,"加载失败:"+response.code(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResUseLogList> call, Throwable t) {
                Toast.makeText(_mActivity,"加载失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
