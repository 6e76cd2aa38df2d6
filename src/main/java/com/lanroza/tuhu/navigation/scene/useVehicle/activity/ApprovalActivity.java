/*
 * Screen that approves a vehicle-use request. It loads a licence-plate list and a driver list
 * through ApprovalViewModel, and observers turn them into picker data. The user then picks a
 * plate, a driver, a use time and an expected return time, and may attach photos. Submitting
 * checks the fields, builds a ConfirmUseVehicleRequest and passes it to the ViewModel with the
 * photo list. Any emission of the confirm response shows a toast and closes the activity. The four
 * package-private string fields are filled from intent extras and shown by initView, so they must
 * be set before it runs.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.lib_base.view.CommonPopupWindow;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.adapter.CommonAdapter;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.ConfirmUseVehicleRequest;
import com.lanroza.tuhu.http.response.GetUseApplyVehicleResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel.ApprovalViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApprovalActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {

    private CommonToolbar topBar;
    private EditView etvLicense;
    private EditView etvUseTime;
    private EditView etvPreReturnTime;
    private EditView etvSelfDrive;
    private EditView etvPhoto;
    private Button btnApproval;
    /**
     * Package-private so the ARouter injector in this package can assign this field and the next
     * three directly from extras.
     */
    String mID;
    String mExpectReturnCarDate;
    String mUseVehicleDate;
    String mDriver;
    /**
     * Comma-separated image URLs from the photo selector, split into a list only when the form is
     * submitted.
     */
    private String imageUrls;
    private ApprovalViewModel mApprovalViewModel;
    /**
     * Rebuilt by the plate observer and handed to the bottom sheet. It stays empty until the first
     * non-empty response arrives.
     */
    private ArrayList<CommonEntity> mLicensePlateList = new ArrayList<>();
    /**
     * Null until the first non-empty driver response. Each such response replaces it with a new
     * list, and showDriverPop indexes into it.
     */
    private List<CommonInfoBean.DataBean> mDriverList;
    private List<Integer> disPlayList = new ArrayList<>();

    @Override
    protected void initViewId() {
        iniData();
        initView();
    }

    private void iniData() {
        // Cleared first so that a repeated call does not add the six display codes twice.
        disPlayList.clear();
        disPlayList.add(0);   //年
        disPlayList.add(1);  //月
        disPlayList.add(2); //日
        disPlayList.add(3); //小时
        disPlayList.add(4); //分钟
        disPlayList.add(5); //秒
    }

    @Override
    protected void initViewModel() {
        mApprovalViewModel = getViewModel(ApprovalViewModel.class, this);
        // Both requests start before observeDataChanged registers its observers. LiveData hands
        // its latest value to an observer once the observer is active, so a reply that arrives
        // early is still delivered.
        mApprovalViewModel.queryLicense();//车辆列表
        mApprovalViewModel.getUserNameList();//驾驶员列表
        observeDataChanged();
    }

    private void observeDataChanged() {
        mApprovalViewModel.getQueryLicensePlateResponseMutableLiveData().observe(this, new Observer<GetUseApplyVehicleResponse>() {
            @Override
            public void onChanged(GetUseApplyVehicleResponse getUseApplyVehicleResponse) {
                // A null, data-less or empty response returns early, so the previous plate list is
                // kept rather than cleared.
                if (getUseApplyVehicleResponse != null && getUseApplyVehicleResponse.getData() != null && !getUseApplyVehicleResponse.getData().isEmpty()) {
                    mLicensePlateList.clear();
                    for (GetUseApplyVehicleResponse.DataBean item : getUseApplyVehicleResponse.getData()) {
                        String name = item.getLicensePlate();

                        SpannableString span;
                        // An isItUsed value of 0 gets the "unused" label in one colour. Any other
                        // value gets the "in use" label in another colour.
                        if (item.getIsItUsed() == 0) {
                            span = new SpannableString(name + "(未被使用)");
                            // The span runs from name.length()+1 to name.length()+5 and covers
                            // only the four label characters inside the parentheses. For "A123",
                            // the text is "A123(未被使用)" and the span covers indices 5 to 9.
                            span.setSpan(new ForegroundColorSpan(getColor(R.color.c_ff06d491)),
                                    name.length() + 1, name.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            span = new SpannableString(name + "(正在使用)");
                            span.setSpan(new ForegroundColorSpan(getColor(R.color.c_ff4040)),
                                    name.length() + 1, name.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Keeps the coloured label alongside the bare plate name, which is what
                        // the search callback writes into the field.
                        CommonEntity commonEntity = new CommonEntity(span, name);
                        mLicensePlateList.add(commonEntity);
                    }
                }
            }
        });

        mApprovalViewModel.getQueryUserNameListResponseMutableLiveData().observe(this, new Observer<QueryUserNameListResponse>() {
            @Override
            public void onChanged(QueryUserNameListResponse userNameListResponse) {
                if (userNameListResponse != null && userNameListResponse.getData() != null && !userNameListResponse.getData().isEmpty()) {
                    // Starts a fresh list on every non-empty response. Each driver's real name
                    // goes into the type field, which showDriverPop later reads back with getType.
                    mDriverList = new ArrayList<>();
                    for (QueryUserNameListResponse.DataBean item : userNameListResponse.getData()) {
                        CommonInfoBean.DataBean entity = new CommonInfoBean.DataBean();

                        entity.setType(item.getRealname());
                        entity.setId(item.getId());

                        mDriverList.add(entity);
                    }
                }
            }
        });

        // Shows the success toast and finishes on any emission, without inspecting the response.
        mApprovalViewModel.getConfirmUseVehicleResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ToastUtils.showByBackAtWhere(ApprovalActivity.this, "申请成功");
                ApprovalActivity.this.finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approval;
    }


    private void initView() {
        topBar = findViewById(R.id.topBar);
        etvLicense = findViewById(R.id.etv_license);
        etvUseTime = findViewById(R.id.etv_use_time);
        etvPreReturnTime = findViewById(R.id.etv_pre_return_time);
        etvSelfDrive = findViewById(R.id.etv_self_drive);
        etvPhoto = findViewById(R.id.etv_photo);
        btnApproval = findViewById(R.id.btn_approval);

        initQMUITopBarLayout(topBar, "审批");

        // Shows the values taken from the intent extras as the initial text of these three fields.
        etvSelfDrive.setCenterText(mDriver);
        etvUseTime.setCenterText(mUseVehicleDate);
        etvPreReturnTime.setCenterText(mExpectReturnCarDate);
        // Each selection callback replaces the stored URL string, so only the latest selection is
        // submitted.
        etvPhoto.selPhoto(this, 9, imageUrls -> {
            this.imageUrls = imageUrls;
        });
        etvPhoto.setCenterEditable(false);

        etvLicense.setOnEditItemViewClickListener(this);
        etvUseTime.setOnEditItemViewClickListener(this);
        etvPreReturnTime.setOnEditItemViewClickListener(this);
        etvSelfDrive.setOnEditItemViewClickListener(this);

        btnApproval.setOnClickListener(view -> {
            // The fields are checked in a fixed order: plate, driver, use time, return time. The
            // first empty one shows its toast and stops the submission.
            if (TextUtils.isEmpty(etvLicense.getText())) {
                ToastUtils.showByBackAtWhere(ApprovalActivity.this, "请选择车牌号");
                return;
            }
            if (TextUtils.isEmpty( etvSelfDrive.getText())) {
                ToastUtils.showByBackAtWhere(ApprovalActivity.this, "请选择驾驶员");
                return;
            }
            if (TextUtils.isEmpty( etvUseTime.getText())) {
                ToastUtils.showByBackAtWhere(ApprovalActivity.this, "请选择用车时间");
                return;
            }
            if (TextUtils.isEmpty( etvPreReturnTime.getText())) {
                ToastUtils.showByBackAtWhere(ApprovalActivity.this, "请选择预计归还时间");
                return;
            }
            // When isDateOneBigger returns true for the pair (use time, return time), the request
            // is refused.
            if (TimeUtils.isDateOneBigger( etvUseTime.getText(),  etvPreReturnTime.getText())) {
                ToastUtils.showByBackAtWhere(ApprovalActivity.this, "用车时间不能超过预计归还时间");
                return;
            }
            ConfirmUseVehicleRequest request = new ConfirmUseVehicleRequest();
            ArrayList<String> images = new ArrayList<>();
            // A null or empty URL string leaves the image list empty. Splitting "" would instead
            // give a single empty entry, and "a,b" becomes [a, b].
            if (!TextUtils.isEmpty(this.imageUrls)) {
                Collections.addAll(images, this.imageUrls.split(","));
            }
            request.setDriver(etvSelfDrive.getText() );
            request.setExpectReturnCarDate( etvPreReturnTime.getText());
            request.setLicensePlate( etvLicense.getText());
            request.setUseVehicleDate( etvUseTime.getText());
            // A missing ID is sent as an empty string instead of null.
            request.setId(mID == null ? "" : mID);

            mApprovalViewModel.confirmUseVehicle(images, request);

        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.etv_license) {
            showLicensePop();
        } else if (id == R.id.etv_use_time) {
            showDatePicker(0);
        } else if (id == R.id.etv_pre_return_time) {
            showDatePicker(1);
        } else if (id == R.id.etv_self_drive) {
            showDriverPop();
        }
    }

    /**
     * 选择车牌号
     */
    private void showLicensePop() {
        // Shows whatever plates have arrived so far; the list is empty if the plate response has
        // not come back yet.
        CommonBottomSheetDialog bottomSheetDialog = new CommonBottomSheetDialog(this, "请选择车牌号", mLicensePlateList);
        //显示搜索框
        bottomSheetDialog.showSearchBar(true);
        //搜索事件回调
        bottomSheetDialog.setOnSearchItemClickListener(data -> {
            etvLicense.setCenterText(data.getId());
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    /**
     * 选择驾驶员
     */
    private void showDriverPop() {
        CommonAdapter adapter = new CommonAdapter(R.layout.pop_common_selected_type);
        // The adapter receives the mDriverList reference itself. That is why the click position at
        // onItemClick can index back into mDriverList.
        adapter.setNewInstance(mDriverList);
        adapter.notifyDataSetChanged();
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, adapter, true);
        commonPopupWindow.setPopupGravity(Gravity.BOTTOM);
        commonPopupWindow.showPopupWindow();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public  void onItemClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                commonPopupWindow.dismiss();
                // The driver's real name, stored in the type field, becomes the displayed driver
                // text.
                ApprovalActivity.this.etvSelfDrive.setCenterText(mDriverList.get(position).getType());
            }
        });
    }

    /**
     * 展示时间选择器
     *
     * @param type 0-用车时间，1-预计归还时间
     */
    private void showDatePicker(final int type) {
        new CardDatePickerDialog.Builder(this)
                .setTitle("请选择时间")//标题
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setPickerLayout(0)
                .setMinTime(System.currentTimeMillis())
                .setDefaultTime(0)
                .showDateLabel(true)
                .setWrapSelectorWheel(false)
                .showFocusDateInfo(false)
                .setOnChoose("确定", select -> {
                    // Type 0 writes the formatted time into the use-time field. Any other value
                    // writes it into the expected-return field.
                    if (type == 0) {
                        etvUseTime.setCenterText(TimeUtils.millisecondToString(select));
                    } else {
                        etvPreReturnTime.setCenterText(TimeUtils.millisecondToString(select));
                    }
                    // The callback has to return a value. It returns null because nothing uses the
                    // result.
                    return null;
                })
                .build()
                .show();

    }

}
