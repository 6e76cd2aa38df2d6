/*
 * Lets the user create a vehicle group or edit an existing one; the mode depends on whether
 * mGroupId is non-empty. initViewModel reads isEdit, so initViewId, which sets it and binds the
 * views, has to run first. In edit mode the view model is asked for the group, and a successful
 * reply fills the name field and status switch and stores the group's id for saving. Saving checks
 * the name, then sends the name, switch state, id and mode together. A 200 reply shows a toast,
 * posts a bus event and closes the screen.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;

import com.suke.widget.SwitchButton;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.response.QueryGroupInfoResponse;
import com.lanroza.tuhu.navigation.mine.viewmodel.AddEditGroupInfoViewModel;

/**
 * 新增/编辑分组
 *
 */
public class AddOrEditGroupActivity extends BaseFragmentActivity implements SwitchButton.OnCheckedChangeListener {

    private EditView mEtvGroupName;
    private CommonToolbar mCommonToolbar;
    private SwitchButton mSwitchVehicleStatus;
    private Button mBtnSaveGroup;
    /**
     * True in edit mode; it picks the toolbar title, whether the group is queried, whether the
     * switch defaults to on, and is passed with the save request.
     */
    private boolean isEdit = false;
    /**
     * Id of the group to edit; null or empty means add mode.
     */
    String mGroupId;

    private AddEditGroupInfoViewModel mAddEditGroupInfoViewModel;
    private QueryGroupInfoResponse.DataBean mQueryGroupInfo;
    /**
     * Id taken from the query reply, not from mGroupId; it stays null in add mode because no query
     * is made there.
     */
    private String groupId;


    @Override
    protected void initViewId() {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives add mode; this must
        // come before initView, which reads isEdit.
        isEdit = !TextUtils.isEmpty(mGroupId);

        initView();

    }

    @Override
    protected void initViewModel() {
        mAddEditGroupInfoViewModel = getViewModel(AddEditGroupInfoViewModel.class, this);
        if (isEdit) {

            // Only edit mode fetches the existing group; the reply arrives through the observer
            // registered below.
            mAddEditGroupInfoViewModel.queryGroupInfo(mGroupId);

        }

        observerDataChanged();
    }

    private void observerDataChanged() {
        mAddEditGroupInfoViewModel.getQueryGroupInfoResponseMutableLiveData().observe(this, (queryGroupInfoResponse) -> {

            // A null reply, a code other than 200 or a null data body is ignored, leaving the form
            // unchanged.
            if (queryGroupInfoResponse != null && queryGroupInfoResponse.getCode() == 200) {

                if (queryGroupInfoResponse.getData() != null) {
                    mQueryGroupInfo = queryGroupInfoResponse.getData();
                    groupId = mQueryGroupInfo.getId();
                    updateUI(mQueryGroupInfo);

                }
            }

        });


        mAddEditGroupInfoViewModel.getAddGroupResponseMutableLiveData().observe(this, (baseResponse) -> {
            if (baseResponse.getCode() == 200) {
                ToastUtils.showByBackAtWhere(this, "保存成功");
                // The true payload on POST_ADD_VEHICLE_GROUP lets bus subscribers react to the
                // saved group before this screen finishes.
                BusFactory.getBus().post(new BusIEvent(IEventID.POST_ADD_VEHICLE_GROUP, true));
                finish();
            }
        });
    }

    private void updateUI(QueryGroupInfoResponse.DataBean data) {
        mEtvGroupName.setCenterText(data.getName());
        // State 0 shows the switch on and any other state shows it off; for example state 0 gives
        // checked and state 1 unchecked.
        mSwitchVehicleStatus.setChecked(data.getState() == 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_edit_group;
    }

    private void initView() {
        mEtvGroupName = findViewById(R.id.etv_group_name);
        mCommonToolbar = findViewById(R.id.topBar);
        mSwitchVehicleStatus = findViewById(R.id.switch_vehicle_status);
        mBtnSaveGroup = findViewById(R.id.btn_save_group);
        initQMUITopBarLayout(mCommonToolbar, isEdit ? "编辑分组" : "新增分组");

        // In add mode the status starts on; this runs before the listener is attached below, so
        // the default does not open the confirmation popup.
        if (!isEdit) {
            //状态默认为on
            mSwitchVehicleStatus.setChecked(true);
        }
        mBtnSaveGroup.setOnClickListener((view -> doSaveAction()));
        // Switch监听器 OnCheckedChangeListener
        mSwitchVehicleStatus.setOnCheckedChangeListener(this);
    }

    /**
     * Only switching off asks for confirmation; switching on passes false here and does nothing.
     */
    private void showSwitchOffVehicleStatusPop(boolean isCheck) {
        if (!isCheck) {
            CommonPop commonPop = new CommonPop(this, R.mipmap.icon_warning_tip, R.string.text_switch_vehicle_status, R.string.btn_cancel_text, R.string.btn_confirm_text);
            commonPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(this, 300)).showPopupWindow();
            commonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
                @Override
                public void onLeftBtnClick() {
                    // Cancel puts the switch back on; any resulting onCheckedChanged call passes
                    // true and so opens no new popup.
                    mSwitchVehicleStatus.setChecked(true);
                    commonPop.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    mSwitchVehicleStatus.setChecked(false);
                    commonPop.dismiss();
                }
            });
        }
    }

    /**
     * 保存按钮
     */
    private void doSaveAction() {
        String groupName = mEtvGroupName.getEditText().getText().toString();
        // The request is sent only when the view model's checkEmptyOrNull check on the name
        // returns true.
        if (mAddEditGroupInfoViewModel.checkEmptyOrNull(this, groupName)) {
            mAddEditGroupInfoViewModel.addVehicleGroup(groupName, true, true, mSwitchVehicleStatus.isChecked(), groupId, isEdit);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The id check limits the popup to the vehicle status switch.
        if (view.getId() == R.id.switch_vehicle_status) {
            showSwitchOffVehicleStatusPop(isChecked);
        }
    }
}
