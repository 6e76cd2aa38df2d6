/*
 * Approves a vehicle-use application by collecting a licence plate, a driver (only when the
 * application is not the user's own), a use time and an expected return time, then posting them as
 * JSON. newInstance puts the id, the flag and the two starting times into arguments, onCreate
 * reads them, and initVew shows them in the fields. On lazy init two requests fill mCarPlts and
 * mUsers, the lists behind the bottom-sheet pickers, so a picker opens empty until its reply
 * arrives. onClick opens a picker or time wheel that writes into a TextView, and save reads those
 * TextViews back, checks them and sends the request.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.ListSRPSAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListSRPltSelectPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqPassUseVehicleApply;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;
import com.lanroza.tuhu.network.model.Response.ResGetPlts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassUseVehicleApplyFragment extends BaseBackFragment implements View.OnClickListener {

    private SimpleToolbar mToolbar;
    private String mId;
    private String mUseDate;
    private String mEstimateDate;
    /**
     * True for the applicant's own application: the driver row is hidden, and save neither checks
     * nor sets a driver.
     */
    private boolean isSelf;

    private TextView plt_tv;
    private TextView driver_tv;
    private TextView user_vehicle_time_tv;
    private TextView estimate_return_time_tv;
    private LinearLayout is_self_linear;

    private ListSRPltSelectPopup mPltPop;
    private ListSRPltSelectPopup mUserPop;
    /**
     * Real names gathered from the group user list; mUsersAdapter wraps this same list, so names
     * are appended in place and the adapter is notified rather than given a new list.
     */
    private List<String> mUsers=new ArrayList<>();

    private ListSRPSAdapter mUsersAdapter;
    /**
     * Plates from the plate request, shared with mPltAdapter in the same way as mUsers.
     */
    private List<String> mCarPlts =new ArrayList<>();
    private ListSRPSAdapter mPltAdapter;

    /**
     * The keys written here are the ones onCreate reads back; useDate and estimateDate become the
     * starting text of the two time fields unchanged.
     */
    public static PassUseVehicleApplyFragment newInstance(boolean isSelf,String id,String useDate,String estimateDate){
        Bundle args = new Bundle();
        PassUseVehicleApplyFragment fragment = new PassUseVehicleApplyFragment();
        args.putBoolean("isSelf",isSelf);
        args.putString("id",id);
        args.putString("useDate",useDate);
        args.putString("estimateDate",estimateDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the strings stay null and isSelf stays false, so the driver row is
        // shown and must be filled.
        if(args!=null){
            mId = args.getString("id");
            mUseDate = args.getString("useDate");
            mEstimateDate = args.getString("estimateDate");
            isSelf = args.getBoolean("isSelf");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_use_vehicle_apply,container,false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    private void initVew(View view) {
        mToolbar = (SimpleToolbar)view.findViewById(R.id.toolbar);
        plt_tv = view.findViewById(R.id.plt_tv);
        driver_tv = view.findViewById(R.id.driver_tv);
        user_vehicle_time_tv = view.findViewById(R.id.user_vehicle_time_tv);
        estimate_return_time_tv = view.findViewById(R.id.estimate_return_time_tv);
        // A time passed in counts as already chosen, since save only checks that the field text is
        // not empty.
        user_vehicle_time_tv.setText(mUseDate);
        estimate_return_time_tv.setText(mEstimateDate);
        plt_tv.setOnClickListener(this);
        driver_tv.setOnClickListener(this);
        user_vehicle_time_tv.setOnClickListener(this);
        estimate_return_time_tv.setOnClickListener(this);
        is_self_linear = view.findViewById(R.id.is_self_linear);
        // Hides or shows the driver row under the same flag that save uses to decide whether the
        // driver is required.
        if(isSelf){
            is_self_linear.setVisibility(View.GONE);
        }else {
            is_self_linear.setVisibility(View.VISIBLE);
        }

        mToolbar.setMainTitle("通过");
        mToolbar.setRightTitleText("保存");
        initToolbarNav(mToolbar);
        // Taps go through NoDoubleClickListener to filter repeats, and save also turns the right
        // title off while its request runs.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                save();
            }
        });
    }

    /**
     * Each popup is built before its data request because the reply callbacks call
     * notifyDataSetChanged on the adapters that initPltPop and initUserPop create.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initPltPop();
        getCarsData();
        initUserPop();
        GetUserList();
    }

    /**
     * The adapter wraps mCarPlts itself, so plates appended later by getCarsData appear after a
     * notify without building a new adapter.
     */
    private void initPltPop(){
        mPltAdapter = new ListSRPSAdapter(mCarPlts);
        mPltPop = new ListSRPltSelectPopup(_mActivity,mPltAdapter,"请选择车牌");
        mPltPop.setPopupGravity(Gravity.BOTTOM);
        mPltPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPltPop.dismiss();
            }
        });
        mPltAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mCarPlts directly, which holds because the adapter shows that
                // same list.
                plt_tv.setText(mCarPlts.get(position));
                mPltPop.dismiss();
            }
        });
    }

    /**
     * Sends the stored token in the X-Access-Token header and appends each returned plate only
     * when the reply is HTTP 2xx with body code 200. A non-2xx reply or another code changes
     * nothing and shows no message. A network failure, or an exception while building the call,
     * shows the failure toast.
     */
    private void getCarsData(){
        try {
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> headerMap =new HashMap<>();
            headerMap.put("X-Access-Token",token);
            Call<ResGetPlts> call1 = ApiFactory.getRequest().GetLicensePlate(headerMap);
            call1.enqueue(new Callback<ResGetPlts>() {
                @Override
                public void onResponse(Call<ResGetPlts> call, Response<ResGetPlts> response) {
                    if(response.isSuccessful()){
                        if(response.body().getCode()==200){
                            // Appends to whatever the list already holds without clearing it
                            // first.
                            for(ResGetPlts.ResultBean bean:response.body().getResult()){
                                mCarPlts.add(bean.getLicensePlate());
                            }
                            mPltAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResGetPlts> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception ex){
            Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
        }
    }

    private void initUserPop(){
        mUsersAdapter = new ListSRPSAdapter(mUsers);
        mUserPop = new ListSRPltSelectPopup(_mActivity,mUsersAdapter,"请选择员工");
        mUserPop.setPopupGravity(Gravity.BOTTOM);
        mUserPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserPop.dismiss();
            }
        });
        mUsersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // As with plates, position maps straight into mUsers, the list this adapter was
                // built on.
                driver_tv.setText(mUsers.get(position));
                mUserPop.dismiss();
            }
        });
    }

    /**
     * Unlike the plate and save requests, success here is judged by the body's isSuccess flag
     * rather than a code of 200. Users are flattened role by role, so a person listed under two
     * roles is added twice.
     */
    private void GetUserList(){
        try {
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> map = new HashMap<>();
            map.put("X-Access-Token",token);
            Call<ResGetGroupUserList> call = ApiFactory.getRequest().GetGroupUserList(map);
            call.enqueue(new Callback<ResGetGroupUserList>() {
                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    if(response.isSuccessful()){
                        // Each role's user list is walked in order, and each real name is added in
                        // the order the server returns it.
                        if(response.body().isSuccess()){
                            List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean> roleInfoModels = response.body().getResult().getRoleInfoModels();
                            for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean r:roleInfoModels){
                                List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean> userInfoModelsBeans =r.getUserInfoModels();
                                for(ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean res:userInfoModelsBeans){
                                    mUsers.add(res.getRealname());
                                }
                            }
                            mUsersAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A non-2xx reply shows the failure text followed by the HTTP reason
                        // phrase; an exception while building the call is only printed.
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Checks the fields in the order plate, driver, use time, return time and returns at the first
     * empty one with a toast naming it, so one tap shows at most one message. Example: with a
     * plate chosen, isSelf false and the driver blank, the driver prompt appears and no request is
     * sent.
     */
    private void save(){
        ReqPassUseVehicleApply req = new ReqPassUseVehicleApply();
        req.setId(mId);
        String plt = plt_tv.getText().toString().trim();
        if(plt.isEmpty()){
            Toast.makeText(_mActivity,"请选择车牌",Toast.LENGTH_SHORT).show();
            return;
        }
        req.setLicensePlate(plt);

        // For the applicant's own application the request's driver is never set.
        if(!isSelf){
            String driver = driver_tv.getText().toString().trim();
            if(driver.isEmpty()){
                Toast.makeText(_mActivity,"请选择驾驶员",Toast.LENGTH_SHORT).show();
                return;
            }
            req.setDriver(driver);
        }

        // Times are sent as the field text, in the yyyy-MM-dd HH:mm form the pickers write, or as
        // passed in through newInstance.
        String time = user_vehicle_time_tv.getText().toString().trim();
        if(time.isEmpty()){
            Toast.makeText(_mActivity,"请选择用车时间",Toast.LENGTH_SHORT).show();
            return;
        }
        req.setUseVehicleDate(time);

        String time1 = estimate_return_time_tv.getText().toString().trim();
        if(time1.isEmpty()){
            Toast.makeText(_mActivity,"请选择预计还车时间",Toast.LENGTH_SHORT).show();
            return;
        }
        req.setExpectReturnCarDate(time1);
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headerMap = new HashMap<>();
        headerMap.put("X-Access-Token",token);
        // The request object is turned into JSON by Gson and posted as a UTF-8 JSON body with the
        // token header.
        Gson gson = new Gson();
        String json = gson.toJson(req);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Call<BaseResponse> call1 = ApiFactory.getRequest().PassUseVehicleApply(headerMap,body);
        // Turned off before enqueue and back on at the start of both callbacks, so one request is
        // pending per screen at a time.
        mToolbar.setRightTitleStatus(false);
        call1.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                mToolbar.setRightTitleStatus(true);
                // Only HTTP 2xx with body code 200 leaves the screen through back; another code
                // shows the server's message, and a non-2xx reply just re-enables the button.
                if(response.isSuccessful()){
                    if(response.body().getCode()==200){
                        _mActivity.onBackPressed();
                    }else {
                        Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mToolbar.setRightTitleStatus(true);
                Toast.makeText(_mActivity,"保存失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The plate and driver rows rely on the popups that onLazyInitView created.
        switch (view.getId()){
            case R.id.plt_tv:
                mPltPop.showPopupWindow();
                break;
            case R.id.driver_tv:
                mUserPop.showPopupWindow();
                break;
            case R.id.user_vehicle_time_tv:
                // The type flags turn on year, month, day, hour and minute and leave out seconds,
                // matching the yyyy-MM-dd HH:mm pattern; a pick at twenty past two in the
                // afternoon is written with hour 14 and minute 20.
                TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        String time = format.format(date);
                        user_vehicle_time_tv.setText(time);
                    }
                }).setType(new boolean[]{true,true,true,true,true,false}).build();
                pvTime.setTitleText("选择用车时间");
                pvTime.show(true);
                break;
            case R.id.estimate_return_time_tv:
                // Same picker setup as the use time, but the chosen time goes into the return-time
                // field.
                TimePickerView pvTime1 = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        String time = format.format(date);
                        estimate_return_time_tv.setText(time);
                    }
                }).setType(new boolean[]{true,true,true,true,true,false}).build();
                pvTime1.setTitleText("选择用车时间");
                pvTime1.show(true);
                break;
        }
    }
}
