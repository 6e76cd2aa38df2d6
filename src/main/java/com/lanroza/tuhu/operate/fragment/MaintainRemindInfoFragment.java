/*
 * Shows and edits the maintenance reminder for one vehicle, which arrives as a Serializable
 * ResultBean under the "data" argument key. onCreate unpacks the bean, onCreateView inflates and
 * binds the views, and onLazyInitView fills the fields, wires live recalculation of the remaining
 * distance and attaches the two network actions. The toolbar's right title posts the edited
 * mileages as JSON and goes back when the body code is 200, while the button only reports to the
 * server that the vehicle was serviced. Both requests carry the stored token in an X-Access-Token
 * header.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqEditRemind;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResRemindList;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintainRemindInfoFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private TextView plt_tv;
    private TextView distance_maintenance_tv;
    private TextView dm_status_tv;
    private EditText current_mileage_et;
    private EditText maintenance_intervals_et;
    /**
     * Reminder being edited; set once in onCreate and read for display and for the id that both
     * requests send.
     */
    private ResRemindList.ResultBean mData;
    private EditText cycle_mileage;
    private Button maintenanced_bt;
    /**
     * Label text as inflated from the layout, captured before anything changes it so that the text
     * watchers can restore it.
     */
    private CharSequence dm_status_default;

    /**
     * The bean travels in the argument bundle, so the key written here must match the one onCreate
     * reads.
     */
    public static MaintainRemindInfoFragment newInstance(ResRemindList.ResultBean resultBean) {
        final Bundle args = new Bundle();
        args.putSerializable("data",resultBean);
        MaintainRemindInfoFragment fragment = new MaintainRemindInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (null != args)
            mData = (ResRemindList.ResultBean) args.getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_maintain_remind_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: initData writes the fields before the watchers are attached, so the
        // loaded values do not trigger a recalculation and the server's distance and status label
        // stay as loaded until the user edits a mileage field.
        initData();
        initTextChange();
        haveMaintained();
        save();
    }

    private void initData() {
        plt_tv.setText(mData.getLicensePlate());
        current_mileage_et.setText(String.valueOf(mData.getCurrentMileage()));
        // Status 1 swaps the label to the passed-state text; any other status keeps the layout
        // default.
        if (mData.getStatus() == 1){
            dm_status_tv.setText("已过:");
        }
        distance_maintenance_tv.setText(mData.getDistanceFromMaintenance());
        maintenance_intervals_et.setText(String.valueOf(mData.getMaintenanceIntervals()));
        cycle_mileage.setText(String.valueOf(mData.getCycleMileage()));
    }

    private void initView(View v) {
        mToolbar = (SimpleToolbar) v.findViewById(R.id.toolbar);
        plt_tv = (TextView) v.findViewById(R.id.plt_tv);
        distance_maintenance_tv = (TextView) v.findViewById(R.id.distance_maintenance_tv);
        dm_status_tv = (TextView) v.findViewById(R.id.dm_status_tv);
        // Read here, right after lookup, so it holds the layout's text and not the text initData
        // may set for status 1.
        dm_status_default = dm_status_tv.getText();
        current_mileage_et = (EditText)v.findViewById(R.id.current_mileage_et);
        maintenance_intervals_et = (EditText)v.findViewById(R.id.maintenance_intervals_et);
        cycle_mileage = (EditText)v.findViewById(R.id.cycle_mileage);
        maintenanced_bt = (Button)v.findViewById(R.id.maintenanced_bt);
        mToolbar.setMainTitle("保养设置");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    private void save(){
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Disabling the save title stops a second tap from sending another request. It is
                // enabled again when the request ends or the input is rejected.
                mToolbar.setRightTitleStatus(false);
                String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
                ReqEditRemind req = new ReqEditRemind();
                req.setId(mData.getId());
                // Trimmed field text; if any of the three is empty, the title is enabled again, a
                // toast is shown and no request is sent.
                String currentMileage = current_mileage_et.getText().toString().trim();
                String cycleMileage = cycle_mileage.getText().toString().trim();
                String intervals = maintenance_intervals_et.getText().toString().trim();
                if (currentMileage.isEmpty() || cycleMileage.isEmpty() || intervals.isEmpty()){
                    mToolbar.setRightTitleStatus(true);
                    Toast.makeText(_mActivity, "请填写里程", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The values go into the request as ints, and Gson then builds the JSON body from
                // the ReqEditRemind fields.
                req.setCurrentMileage(Integer.parseInt(currentMileage));
                req.setCycleMileage(Integer.parseInt(cycleMileage));
                req.setMaintenanceIntervals(Integer.parseInt(intervals));
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Access-Token", accessToken);
                String str_json = new Gson().toJson(req);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str_json);
                Call<BaseResponse> call = ApiFactory.getRequest().EditMaintenanceReminder(headers, requestBody);
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Enabled again before the result is checked, so every completed response,
                        // including an HTTP error that shows no message, lets the user tap save
                        // again.
                        mToolbar.setRightTitleStatus(true);
                        if (response.isSuccessful()) {
                            // Code 200 in the body means saved, and the fragment leaves through
                            // onBackPressed; any other code shows the server's message and keeps
                            // the edits on screen.
                            if (response.body().getCode() == 200){
                                _mActivity.onBackPressed();
                            }else{
                                Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        mToolbar.setRightTitleStatus(true);
                        Toast.makeText(_mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The serviced button sends only the reminder id; it changes no field on screen and shows the
     * server's message only when the body code is 200.
     */
    private void haveMaintained(){
        maintenanced_bt.setOnClickListener(new NoDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View v) {
                String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Access-Token", accessToken);
                Call<BaseResponse> call = ApiFactory.getRequest().Maintained(headers, mData.getId());
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200){
                                Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(_mActivity, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Both watchers compute the same value, intervals minus cycle mileage, each reading its own
     * field from the Editable and the other from its EditText, with an empty field counted as 0.
     * For example, intervals 5000 and cycle 3000 show 2000; raising cycle to 6000 gives -1000,
     * shown as the prefix followed by 1000.
     */
    private void initTextChange(){
        maintenance_intervals_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                long distance = 0;
                if (!editable.toString().isEmpty()){
                    distance = Long.parseLong(editable.toString());
                }
                String maintainString = cycle_mileage.getText().toString().trim();
                distance = distance - Long.parseLong(maintainString.isEmpty()? "0":maintainString);
                // Any edit resets the status label to the default, since the sign is now carried
                // in the distance text itself.
                dm_status_tv.setText(dm_status_default);
                if (distance < 0){
                    distance_maintenance_tv.setText("已过" + Math.abs(distance));
                }else{
                    distance_maintenance_tv.setText(String.valueOf(distance));
                }
            }
        });
        cycle_mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                long distance = 0;
                if (!editable.toString().isEmpty()){
                    distance = Long.parseLong(editable.toString());
                }
                String intervalsString = maintenance_intervals_et.getText().toString().trim();
                // Same subtraction order as the other watcher, intervals first, so the result
                // agrees whichever field changed.
                distance =Long.parseLong( intervalsString.isEmpty()? "0":intervalsString) - distance;
                dm_status_tv.setText(dm_status_default);
                if (distance < 0){
                    distance_maintenance_tv.setText("已过" + Math.abs(distance));
                }else{
                    distance_maintenance_tv.setText(String.valueOf(distance));
                }
            }
        });
    }

}
