/*
 * Lets the user pick a new date and time for one existing record, identified by an id, and sends
 * it to the server as a delay request. newInstance stores the id in the arguments and onCreate
 * reads it back into mId. onCreateView binds the toolbar and the time field, and onLazyInitView
 * then attaches their listeners. The time picker writes formatted text into the field, and that
 * text is the only source for the request. Tapping save with an empty field only shows a toast. A
 * reply with body code 200 closes the screen; any other result shows a toast.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqApplyDelay;
import com.lanroza.tuhu.network.model.Response.BaseResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请延期
 */
public class ApplyDelayFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private TextView mDelayTimeTv;
    /**
     * Record id taken from the fragment arguments; it is sent unchanged as the request id.
     */
    private String mId;

    public static ApplyDelayFragment newInstance(String id) {

        Bundle args = new Bundle();
        ApplyDelayFragment fragment = new ApplyDelayFragment();
        // The "id" key must match the key read back in onCreate.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments mId stays null, and that null is what ApplyDelayReturnVehicle later
        // receives.
        if (arguments != null) {
            mId = arguments.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent = inflater.inflate(R.layout.fragment_apply_delay, container, false);
        // Views are bound before attachToSwipeBack wraps the root, so the fields are set whatever
        // the wrapper does.
        initVew(viewParent);
        return attachToSwipeBack(viewParent);
    }

    /**
     * This is the only place mToolbar and mDelayTimeTv are assigned, so the listeners in
     * onLazyInitView depend on it having run first.
     */
    private void initVew(View viewParent) {
        mToolbar = (SimpleToolbar)viewParent.findViewById(R.id.toolbar);
        mDelayTimeTv = (TextView)viewParent.findViewById(R.id.delay_time_tv);
        mToolbar.setMainTitle("申请延期");
        mToolbar.setRightTitleText("保存");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The field is only filled by the picker callback below, so empty text means no
                // time has been chosen yet.
                String delayTime = mDelayTimeTv.getText().toString();
                if (delayTime.isEmpty()) {
                    Toast.makeText(_mActivity,"请选择时间",Toast.LENGTH_SHORT).show();
                } else {
                    ApplyDelayReturnVehicle(delayTime,mId);
                }
            }
        });
        mDelayTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap; confirming a choice overwrites the field's
                // text.
                TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String mDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date); //date转String;
                        mDelayTimeTv.setText(mDateTime);
                    }
                }).setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                pvTime.setTitleText("选择用车时间");
                pvTime.show(true);
            }
        });
    }

    /**
     * 申请延期
     */
    private void ApplyDelayReturnVehicle(String delayTime,String id) {
        try {
            // The save title status is set to false before the request and back to true in both
            // callbacks.
            mToolbar.setRightTitleStatus(false);
            ReqApplyDelay reqApplyDelay = new ReqApplyDelay();
            reqApplyDelay.setDelayTime(delayTime);
            reqApplyDelay.setId(id);
            // The stored token is passed in the X-Access-Token header.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            Gson gson = new Gson();
            String jsonString = gson.toJson(reqApplyDelay);
            // The request body is the Gson JSON form of ReqApplyDelay, carrying only delayTime and
            // id.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);
            ApiFactory.getRequest().ApplyDelay(headers, requestBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    mToolbar.setRightTitleStatus(true);
                    // Success needs an HTTP 2xx reply and a body code of 200; any other body code
                    // shows the server's message and keeps the screen open.
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            _mActivity.onBackPressed();
                        } else {
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // HTTP-level failure: the toast appends the status message from the
                        // response.
                        Toast.makeText(_mActivity,"获取失败" + response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    mToolbar.setRightTitleStatus(true);
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building or queuing the request is only printed, so the user sees
            // no message.
            e.printStackTrace();
        }
    }
}
