/*
 * Shows and edits the maintenance settings of the one vehicle held in mDataBean. Labels and values
 * switch between mileage and working hours according to the bean's reminder type, which stays
 * fixed for the life of the screen. While the user types, afterTextChanged keeps the interval,
 * cycle value and distance-to-maintenance fields consistent through isValid, subtract and add. Two
 * buttons send requests through the view model. One marks maintenance as done and resets the cycle
 * fields. The other checks the fields and saves them, and the screen closes when the response code
 * is 200.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.activity;

import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.EditMaintenanceRequest;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;
import com.lanroza.tuhu.navigation.scene.maintenanceReminder.viewmodel.SetMaintenanceViewModel;

@Route(path = ARouterManager.SET_MAINTENANCE_ACTIVITY)
public class SetMaintenanceActivity extends BaseFragmentActivity implements EditView.OnEditItemListener {

    private SetMaintenanceViewModel setMaintenanceViewModel;
    private CommonToolbar mTopBar;
    private EditView mEtvLicensePlate;
    private EditView mEtvCurrentMileage;
    private EditView mEtvMaintenanceCircle;
    private EditView mEtvCircleMileage;
    private EditView mEtvCircleDistanceMileage;
    private Button mBtnMaintenance;
    private Button mBtnSaveMaintenance;

    /**
     * Must be set before initView runs, because initView reads it without a null check. It arrives
     * through the MAINTENANCE_INFO_BEAN extra.
     */
    @Autowired(name = "MAINTENANCE_INFO_BEAN")
    QueryMaintenanceResponse.DataBean mDataBean;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        setMaintenanceViewModel = getViewModel(SetMaintenanceViewModel.class, this);
        // After maintenance is marked done, the cycle value restarts at 0 and the distance becomes
        // the full interval: an interval of 5000 gives 0 and 5000. The response message is shown
        // whatever its code.
        setMaintenanceViewModel.getHadMaintenanceMLD().observe(this, baseResponse -> {
            mEtvCircleMileage.setCenterText("0");
            mEtvCircleDistanceMileage.setCenterText(mEtvMaintenanceCircle.getText());
            ToastUtils.show(SetMaintenanceActivity.this, baseResponse.getMsg());
        });
        // The screen closes only on code 200. Any other code shows the message and keeps the edits
        // so the user can try again.
        setMaintenanceViewModel.getEditMaintenanceMLD().observe(this, baseResponse -> {
            ToastUtils.show(SetMaintenanceActivity.this, baseResponse.getMsg());
            if (baseResponse.getCode() == 200) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_maintenance;
    }


    private void initView() {

        mTopBar = findViewById(R.id.topBar);
        mEtvLicensePlate = findViewById(R.id.etv_license_plate);
        mEtvCurrentMileage = findViewById(R.id.etv_current_mileage);
        mEtvMaintenanceCircle = findViewById(R.id.etv_maintenance_circle);
        mEtvCircleMileage = findViewById(R.id.etv_circle_mileage);
        mEtvCircleDistanceMileage = findViewById(R.id.etv_circle_distance_mileage);
        mBtnMaintenance = findViewById(R.id.btn_maintenance);
        mBtnSaveMaintenance = findViewById(R.id.btn_maintenance_save);

        initQMUITopBarLayout(mTopBar, "保养设置");

        mEtvLicensePlate.setCenterText(mDataBean.getLicensePlate());
        // 0 selects the mileage fields and any other value selects the working-hours fields. The
        // save request captures this same local, so the fields it sends always match the labels
        // shown.
        int remindType = mDataBean.getReminderType();
        mEtvCurrentMileage.setLeftTvText(remindType == 0 ? "总里程" : "总工作时长");
        mEtvCurrentMileage.setCenterText(String.valueOf(remindType == 0 ? mDataBean.getCurrentMileage() : mDataBean.getTotalWorkingHours()));
        mEtvCircleMileage.setLeftTvText(remindType == 0 ? "周期里程" : "周期时长");
        mEtvCircleMileage.setCenterText(String.valueOf(remindType == 0 ? mDataBean.getCycleMileage() : mDataBean.getCycleWorkingHours()));
        mEtvCircleDistanceMileage.setLeftTvText(remindType == 0 ? "离保养里程" : "离保养时长");
        mEtvCircleDistanceMileage.setCenterText(String.valueOf(remindType == 0 ? mDataBean.getDistanceFromCycleMaintenance() : mDataBean.getTimeFromCycleMaintenance()));
        mEtvMaintenanceCircle.setCenterText(String.valueOf(remindType == 0 ? mDataBean.getMaintenanceIntervals() : mDataBean.getMaintenanceIntervalsWorkingHours()));

        // Only the three linked fields get the listener. The licence plate and the current value
        // are never recomputed.
        mEtvCircleMileage.setOnEditItemListener(this);
        mEtvCircleDistanceMileage.setOnEditItemListener(this);
        mEtvMaintenanceCircle.setOnEditItemListener(this);


        mBtnMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is sent. The cycle fields are reset in the observer once the
                // response arrives.
                setMaintenanceViewModel.hadMaintenance(mDataBean.getId());
            }
        });

        mBtnSaveMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEmpty has already shown its own message, so a true result just stops here.
                if (checkEmpty()) {
                    return;
                }

                EditMaintenanceRequest editMaintenanceRequest = new EditMaintenanceRequest();
                editMaintenanceRequest.setReminderType(remindType);
                editMaintenanceRequest.setId(mDataBean.getId());
                if (remindType == 0) {
                    // Mileage mode sends the current, cycle and interval values. The distance
                    // field is checked by checkEmpty but is not part of the request.
                    editMaintenanceRequest.setCurrentMileage(Integer.parseInt(mEtvCurrentMileage.getText()));
                    editMaintenanceRequest.setCycleMileage(Integer.parseInt(mEtvCircleMileage.getText()));
                    editMaintenanceRequest.setMaintenanceIntervals(Integer.parseInt(mEtvMaintenanceCircle.getText()));
                } else {
                    editMaintenanceRequest.setMaintenanceIntervalsWorkingHours(Integer.parseInt(mEtvMaintenanceCircle.getText()));
                    editMaintenanceRequest.setTotalWorkingHours(Integer.parseInt(mEtvCurrentMileage.getText()));
                    editMaintenanceRequest.setCycleWorkingHours(Integer.parseInt(mEtvCircleMileage.getText()));
                }
                setMaintenanceViewModel.editMaintenance(editMaintenanceRequest);
            }
        });
    }

    /**
     * Stops at the first empty field and returns true after saying which one is empty, checking
     * from licence plate down to distance. False means all five fields hold text.
     */
    private boolean checkEmpty() {
        if (mEtvLicensePlate.getText().isEmpty()) {
            ToastUtils.show(SetMaintenanceActivity.this, "车牌号不能为空");
            return true;
        }

        if (mEtvCurrentMileage.getText().isEmpty()) {
            ToastUtils.show(SetMaintenanceActivity.this, "当前里程不能为空");
            return true;
        }

        if (mEtvMaintenanceCircle.getText().isEmpty()) {
            ToastUtils.show(SetMaintenanceActivity.this, "保养周期不能为空");
            return true;
        }

        if (mEtvCircleMileage.getText().isEmpty()) {
            ToastUtils.show(SetMaintenanceActivity.this, "周期里程不能为空");
            return true;
        }

        if (mEtvCircleDistanceMileage.getText().isEmpty()) {
            ToastUtils.show(SetMaintenanceActivity.this, "离保养里程不能为空");
            return true;
        }

        return false;
    }

    @Override
    public void onDelete(int currentPosition) {

    }

    @Override
    public void beforeTextChanged(int currentPosition, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(int currentPosition, CharSequence s, int start, int before, int count) {

    }

    // Keeps interval = cycle value + distance to maintenance, recomputing from the focused field.
    @Override
    public void afterTextChanged(int currentPosition, Editable s) {
        // The interval field is tried first, then the cycle value, then the distance. isValid
        // returns true only for the focused field with a parseable value. Example: with the
        // interval (5000) focused and cycle 3000 set, distance becomes 2000. If cycle is empty and
        // distance is 1500, cycle becomes 3500.
        if (isValid(mEtvMaintenanceCircle)) {
            if (!mEtvCircleMileage.getText().isEmpty()) {
                subtract(mEtvMaintenanceCircle, mEtvCircleMileage, mEtvCircleDistanceMileage);
            } else if (!mEtvCircleDistanceMileage.getText().isEmpty()) {
                subtract(mEtvMaintenanceCircle, mEtvCircleDistanceMileage, mEtvCircleMileage);
            }
        } else if (isValid(mEtvCircleMileage)) {
            // With the cycle value focused, an interval that is present wins over the distance.
            // Cycle 3000 with interval 5000 gives distance 2000. With no interval and distance
            // 1500, the interval becomes 4500.
            if (!mEtvMaintenanceCircle.getText().isEmpty()) {
                subtract(mEtvMaintenanceCircle, mEtvCircleMileage, mEtvCircleDistanceMileage);
            } else if (!mEtvCircleDistanceMileage.getText().isEmpty()) {
                add(mEtvCircleMileage, mEtvCircleDistanceMileage, mEtvMaintenanceCircle);
            }
        } else if (isValid(mEtvCircleDistanceMileage)) {
            // A distance larger than the interval is clamped to the interval and a message is
            // shown, so 6000 against 5000 becomes 5000. Otherwise the cycle value is derived from
            // the interval, or the interval from the cycle value when the interval is empty.
            if (!mEtvMaintenanceCircle.getText().isEmpty()
                    && Integer.parseInt(mEtvCircleDistanceMileage.getText()) > Integer.parseInt(mEtvMaintenanceCircle.getText())) {
                mEtvCircleDistanceMileage.setCenterText(mEtvMaintenanceCircle.getText());
                ToastUtils.show(SetMaintenanceActivity.this, "离保养数据不能大于保养数据");
            } else if (!mEtvMaintenanceCircle.getText().isEmpty()) {
                subtract(mEtvMaintenanceCircle, mEtvCircleDistanceMileage, mEtvCircleMileage);
            } else if (!mEtvCircleMileage.getText().isEmpty()) {
                add(mEtvCircleMileage, mEtvCircleDistanceMileage, mEtvMaintenanceCircle);
            }
        }

    }

    /**
     * Has side effects: text that is too long or out of range is trimmed in place before it
     * returns false.
     */
    private boolean isValid(EditView editView) {
        String text = editView.getText();
        // The length check comes before the focus check, so each field tested in afterTextChanged
        // is cut back to ten characters even when it is not focused. For example, 12345678901
        // becomes 1234567890, with the cursor placed at the end.
        if (text.length() > 10){
            ToastUtils.show(SetMaintenanceActivity.this, "数据长度不能超过10位");
            editView.setCenterText(text.substring(0, 10));
            editView.setCenterTextSelection(10);
            return false;
        }
        // Blank text, an unfocused field or a lone sign is skipped without change. A lone - or +
        // would fail parseInt and be trimmed to nothing by the catch below.
        if (!editView.hasFocus() || text.isEmpty()
                || "-".equals(text) || "+".equals(text)) {
            return false;
        }
        // A value outside the int range loses its last character, like the length cut above.
        try {
            Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // For example, 9999999999 becomes 999999999, and the cursor moves to the new end.
            editView.setCenterText(text.substring(0, text.length() - 1));
            editView.setCenterTextSelection(text.length() - 1);
            return false;
        }
        return true;
    }

    /**
     * Writes minuend minus subtrahend into difference, computed as a long so int operands cannot
     * wrap. A result outside the int range, such as 2147483647 minus -1, leaves difference
     * unchanged. The equality check avoids rewriting a field that already shows the result.
     */
    private void subtract(EditView minuend, EditView subtrahend, EditView difference) {
        long result = (long) Integer.parseInt(minuend.getText()) - Integer.parseInt(subtrahend.getText());
        if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
            return;
        }
        String data = String.valueOf(result);
        if (!difference.getText().equals(data)) {
            difference.setCenterText(data);
        }
    }

    /**
     * Works like subtract but writes a sum: 3000 plus 1500 writes 4500, unless sum already shows
     * that value.
     */
    private void add(EditView augend1, EditView augend2, EditView sum) {
        long result = (long) Integer.parseInt(augend1.getText()) + Integer.parseInt(augend2.getText());
        if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
            return;
        }
        String data = String.valueOf(result);
        if (!sum.getText().equals(data)) {
            sum.setCenterText(data);
        }
    }

    @Override
    public void rightImageClickListener(int currentPosition) {

    }

    @Override
    public void rightSubImageClickListener(int currentPosition) {

    }
}
