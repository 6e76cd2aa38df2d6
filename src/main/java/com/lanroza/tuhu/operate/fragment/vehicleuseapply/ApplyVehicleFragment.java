/*
 * Shows a form for a new vehicle-use application and posts it as JSON with the stored token.
 * initView binds the fields, routes the four selector fields to this fragment's onClick and hooks
 * the toolbar save button to save. onLazyInitView builds the two list popups from fixed choice
 * lists. onClick opens either a popup or a date-time picker, and each of them writes the chosen
 * text into its field. save reads those fields in a fixed order and stops at the first missing
 * required value. Otherwise it builds a ReqApplyVehicle and sends it; a body code of 200 closes
 * the screen.
 */
package com.lanroza.tuhu.operate.fragment.vehicleuseapply;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lanroza.tuhu.common.adapter.ListPopupAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqApplyVehicle;
import com.lanroza.tuhu.network.model.Response.BaseResponse;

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

/**
 * The class is its own click listener, so the four selector TextViews share one onClick that
 * switches on the view id.
 */
public class ApplyVehicleFragment extends BaseBackFragment implements View.OnClickListener {

    private SimpleToolbar mToolbar;
    /**
     * The text shown in each of these fields is exactly the value later copied into the request.
     */
    private TextView purpose_tv, user_time_tv, return_time_tv, drive_type_tv;
    private EditText destination_et, remark_et;

    private ListCommonPopup mPurposePopupWindow;
    private ListCommonPopup mDriveTypePopupWindow;
    private ListPopupAdapter mPurposeAdapter;
    private ListPopupAdapter mDriveTypeAdapter;
    /**
     * Choice lists that only grow: each get...Data call appends entries, so they must be filled
     * once before their adapters are built.
     */
    private List<String> mPurposeDatas = new ArrayList<>();
    private List<String> mDriveTypeDatas = new ArrayList<>();


    public static ApplyVehicleFragment newInstance() {

        Bundle args = new Bundle();
        ApplyVehicleFragment fragment = new ApplyVehicleFragment();
        // The arguments Bundle is empty; the form needs no input to open.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent = inflater.inflate(R.layout.fragment_apply_vehicle, container, false);

        initView(viewParent);

        return attachToSwipeBack(viewParent);
    }

    private void initView(View viewParent) {

        purpose_tv = (TextView)viewParent.findViewById(R.id.purpose_tv);
        user_time_tv = (TextView)viewParent.findViewById(R.id.user_time_tv);
        return_time_tv = (TextView)viewParent.findViewById(R.id.return_time_tv);
        drive_type_tv = (TextView)viewParent.findViewById(R.id.drive_type_tv);
        purpose_tv.setOnClickListener(this);
        user_time_tv.setOnClickListener(this);
        return_time_tv.setOnClickListener(this);
        drive_type_tv.setOnClickListener(this);

        destination_et = (EditText)viewParent.findViewById(R.id.destination_et);
        remark_et = (EditText)viewParent.findViewById(R.id.remark_et);

        mToolbar = (SimpleToolbar)viewParent.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("发送申请");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        // Save is wired here when the view is created, while the popups it never touches are built
        // later in onLazyInitView.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onClick dereferences both popup fields, so tapping the purpose or drive-type field needs
        // these two calls to have run first.
        initPurpose();
        initDriveType();
    }

    /**
     * Checks run in this order: purpose, use time, return time, destination. The first empty one
     * shows its toast and returns, so no request is made and the toolbar is left alone.
     */
    private void save() {
        ReqApplyVehicle applyVehicle = new ReqApplyVehicle();
        // Trimming makes a value of spaces count as empty.
        String purpose = purpose_tv.getText().toString().trim();
        if (purpose.isEmpty()) {
            Toast.makeText(_mActivity,"请选择用途",Toast.LENGTH_SHORT).show();
            return;
        } else {
            applyVehicle.setApplyPurpose(purpose);
        }
        String userTime = user_time_tv.getText().toString().trim();
        if (userTime.isEmpty()) {
            Toast.makeText(_mActivity,"请选择用车时间",Toast.LENGTH_SHORT).show();
            return;
        } else {
            applyVehicle.setUseVehicleDate(userTime);
        }
        String returnTime = return_time_tv.getText().toString().trim();
        if (returnTime.isEmpty()) {
            Toast.makeText(_mActivity,"请选择预计还车时间",Toast.LENGTH_SHORT).show();
            return;
        } else {
            applyVehicle.setExpectReturnCarDate(returnTime);
        }
        String driveType = drive_type_tv.getText().toString().trim();
        // Drive type is not checked, so an empty string is sent when nothing was picked.
        applyVehicle.setSelfDrivingOrNot(driveType);
        String destination = destination_et.getText().toString().trim();
        if (destination.isEmpty()) {
            Toast.makeText(_mActivity,"请选择目的地",Toast.LENGTH_SHORT).show();
            return;
        } else {
            applyVehicle.setDestination(destination);
        }

        String remark = remark_et.getText().toString().trim();
        // Remarks are optional and only set when non-empty, so an empty remark is never assigned.
        if (!remark.isEmpty()) {
            applyVehicle.setRemarks(remark);
        }

        String token = PreferencesUtil.getString(_mActivity, "TOKEN");

        HashMap<String, String> headers = new HashMap<>();
        // The stored token is passed in the X-Access-Token header, as in the delay request.
        headers.put("X-Access-Token", token);
        Gson gson = new Gson();
        String jsonString = gson.toJson(applyVehicle);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString);

        // The save title status is set to false only after validation passes, and both callbacks
        // set it back to true.
        mToolbar.setRightTitleStatus(false);
        ApiFactory.getRequest().AddUseVehicleApply(headers, requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The status is restored before the response is inspected, so every reply, good or
                // bad, restores it.
                mToolbar.setRightTitleStatus(true);
                if (response.isSuccessful()) {
                    // Body code 200 leaves the form by back press; other codes show the server's
                    // message and keep the entered data.
                    if (response.body().getCode() == 200) {
                        _mActivity.onBackPressed();
                    } else {
                        Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A transport failure only restores the toolbar status; the form keeps its values
                // for another attempt.
                mToolbar.setRightTitleStatus(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.purpose_tv:
                mPurposePopupWindow.showPopupWindow();
                break;
            case R.id.return_time_tv: {
                // A new picker is built on each tap; confirming a choice replaces the return-time
                // text with the formatted value.
                TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String mDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date); //date转String;
                        return_time_tv.setText(mDateTime);
                    }
                }).setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                pvTime.setTitleText("选择还车时间");
                pvTime.show(true);
                break;
            }
            case R.id.user_time_tv: {
                // Same picker setup as for the return time, but the result goes to the use-time
                // field.
                TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String mDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date); //date转String;
                        user_time_tv.setText(mDateTime);
                    }
                }).setType(new boolean[]{true, true, true, true, true, true})
                        .build();
                pvTime.setTitleText("选择用车时间");
                pvTime.show(true);
                break;
            }
            case R.id.drive_type_tv:
                mDriveTypePopupWindow.showPopupWindow();
                break;
        }
    }

    /**
     * 用途下拉框
     */
    private void initPurpose() {
        // The list must be filled before the adapter is built around it, because the click handler
        // below indexes the same list by position.
        getPurposeData();
        mPurposeAdapter = new ListPopupAdapter(mPurposeDatas);
        mPurposePopupWindow = new ListCommonPopup(_mActivity, mPurposeAdapter, "选择用途");
        mPurposePopupWindow.setPopupGravity(Gravity.BOTTOM);
        mPurposeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen entry's text becomes the purpose shown and later sent.
                purpose_tv.setText(mPurposeDatas.get(position));
                mPurposePopupWindow.dismiss();
            }
        });
    }

    private void getPurposeData() {
        // Purpose has a single fixed choice.
        mPurposeDatas.add("其他(默认)");
    }

    /**
     * 是否自驾下拉框
     */
    private void initDriveType() {
        getDriveData();
        mDriveTypeAdapter = new ListPopupAdapter(mDriveTypeDatas);
        mDriveTypePopupWindow = new ListCommonPopup(_mActivity, mDriveTypeAdapter, "是否自驾");
        mDriveTypePopupWindow.setPopupGravity(Gravity.BOTTOM);
        mDriveTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen text becomes the value sent in setSelfDrivingOrNot.
                drive_type_tv.setText(mDriveTypeDatas.get(position));
                mDriveTypePopupWindow.dismiss();
            }
        });
    }


    private void getDriveData() {
        // Two fixed choices; position 0 or 1 in the popup maps directly to these entries.
        mDriveTypeDatas.add("是");
        mDriveTypeDatas.add("否");
    }
}
