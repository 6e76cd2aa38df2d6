/*
 * Sends a remote command for one device. Each of four buttons stores a command code, a
 * confirmation dialog then sends that code with the plate through deviceCommand, and a toast shows
 * the result. The arguments supply the plate, the device id and the last contact time for the
 * header texts. The order field carries the code from the tap to the dialog's confirm button. All
 * four buttons stay disabled after sending until a response, a failure or an exception enables
 * them again.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends BaseBackFragment implements View.OnClickListener{
    private SimpleToolbar mToolbar;
    private TextView position_tv, close_tv, open_tv, restart_tv, device_type_tv, time_tv, plt_tv;
    /**
     * Filled from the arguments in onCreate; plt is both shown on screen and sent with each
     * command.
     */
    private String plt, imei, time;
    /**
     * Code of the last tapped command; onClick writes it and the dialog's confirm button reads it.
     */
    private int order = 0;
    AlertDialog alertDialog;

    public static OrderFragment newInstance(String plt, String imei, String time) {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        args.putString("plt", plt);
        args.putString("imei", imei);
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            plt = bundle.getString("plt");
            imei = bundle.getString("imei");
            time = bundle.getString("time");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs after onCreate, so imei and time are already set when the labels are
        // filled.
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        plt_tv.setText(plt);
        // One dialog is built per view setup and reused for every command. Its confirm button
        // sends whatever value order holds at that moment.
        alertDialog = new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否确认下发指令?")
                .setIcon(R.drawable.logo)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendOrder(order);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .create();
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        time_tv = (TextView) view.findViewById(R.id.time_tv);
        device_type_tv = (TextView) view.findViewById(R.id.device_type_tv);
        device_type_tv.setText("设备型号:" + imei);
        time_tv.setText("通讯时间:" + time);
        position_tv = (TextView) view.findViewById(R.id.position_tv);
        position_tv.setOnClickListener(this);
        close_tv = (TextView) view.findViewById(R.id.close_tv);
        close_tv.setOnClickListener(this);
        open_tv = (TextView) view.findViewById(R.id.open_tv);
        open_tv.setOnClickListener(this);
        restart_tv = (TextView) view.findViewById(R.id.restart_tv);
        restart_tv.setOnClickListener(this);
        plt_tv = (TextView) view.findViewById(R.id.plt_tv);
        mToolbar.setMainTitle("指令");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

    }

    /**
     * Disables all four command buttons before enqueueing the call, so no second command can be
     * started until this one finishes.
     */
    private void sendOrder(int order) {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Access-Token", token);
            position_tv.setEnabled(false);
            close_tv.setEnabled(false);
            open_tv.setEnabled(false);
            restart_tv.setEnabled(false);
            ApiFactory.getRequest().deviceCommand(headerMap, order, plt).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // The buttons are enabled again first on every outcome. The toast then shows
                    // success for body code 200, the server's message for any other body code, and
                    // the status message for an HTTP error.
                    repeatClick();
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            Toast.makeText(_mActivity, "指令下发成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(_mActivity, "失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A network failure also enables the buttons again before its toast.
                    repeatClick();
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // If building or enqueueing the call throws, no callback will run, so the buttons are
            // enabled again here.
            repeatClick();
            e.printStackTrace();
        }
    }

    private void repeatClick() {
        position_tv.setEnabled(true);
        close_tv.setEnabled(true);
        open_tv.setEnabled(true);
        restart_tv.setEnabled(true);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Only the four command views register this listener, so each tap sets a code: position 1,
        // restart 2, open 3, close 4. The dialog is shown after that for confirmation.
        switch (v.getId()) {
            case R.id.position_tv:
                order = 1;
                break;
            case R.id.open_tv:
                order = 3;
                break;
            case R.id.restart_tv:
                order = 2;
                break;
            case R.id.close_tv:
                order = 4;
                break;
        }
        alertDialog.show();
    }
}
