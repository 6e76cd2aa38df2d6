/*
 * Records a refueling entry through a form of date, fuel type, plate, driver, unit price, liters,
 * amount, document number and remark, or edits an entry when recordsBean is set. Clicking a picker
 * field asks GasUpRegisterViewModel for data. A LiveData observer then turns the reply into a
 * bottom-sheet list, and the chosen item fills the field and, for plate and fuel type, stores an
 * id in vehicleId or mTypeId. Three text watchers keep price × liters = amount in step, each
 * acting only while its own field has focus. Saving validates the fields, builds a GasUpRequest
 * and calls registerGasUp or editGasUp depending on recordsBean; the save reply shows a toast and
 * closes the screen.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.NumberDecimalFilter;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.keyboard.PreventKeyboardBlockUtil;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.GasUpRequest;
import com.lanroza.tuhu.http.response.ExpendChildTypeResponse;
import com.lanroza.tuhu.http.response.QueryFuelInfoResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.navigation.scene.addOilRegister.viewmodel.GasUpRegisterViewModel;
import com.lanroza.tuhu.navigation.scene.expendRegister.bean.ExpendBean;
import com.lanroza.tuhu.navigation.scene.expendRegister.dialog.ExpendTypeDialogView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 加油登记
 */
public class GasUpRegisterActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {

    private CommonToolbar mTopBar;
    private EditView mEtvGasUpDate;//加油日期
    private EditView mEtvGasType;//加油类型
    private EditView mEtvLicense;//车牌号码
    private EditView mEtvDriver;//驾驶员
    private EditView mEtvGasUnitPrice;//单价
    private EditView mEtvGasLiter;//升数
    private EditView mEtvGasAmount;//总金额
    private EditView mEtvDocument;//票据号码
    private EditView mEtvRemark;//备注
    private Button mBtnSave;

    private GasUpRegisterViewModel mGasUpRegisterViewModel;
    /**
     * Column types handed to the date picker through setDisplayType; initTimeData fills it with
     * six values.
     */
    private List<Integer> disPlayList = new ArrayList<>();

    /**
     * A non-null value means edit mode: initEditData prefills the form from it, and registerGasUp
     * copies its id into the request and calls editGasUp instead of registerGasUp.
     */
    QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean recordsBean;

    /**
     * Each watcher recomputes another field only while its own field has focus. When code writes a
     * computed value into a watched field with setCenterText, that field is not focused, so the
     * reverse calculation does not fire and the watchers never loop.
     */
    private TextWatcher mGasAmountTextWatcher, mUnitPriceTextWatcher, mGasLiterTextWatcher;
    /**
     * Fuel-type sheet, built once in initExpendTypePop and reused for every type reply; it is fed
     * from expendList.
     */
    private CommonBottomSheetDialog expendTypeDialog;
    /**
     * Dialog for adding a new fuel type, opened by the sheet's 新增 button.
     */
    private ExpendTypeDialogView addExpendTypeDialog;
    /**
     * Items for the fuel-type sheet; the type observer clears and refills it on every successful
     * reply before calling notifyData.
     */
    private ArrayList<CommonEntity> expendList = new ArrayList<>();

    /**
     * Bill image path from the photo picker or from the edited record. registerGasUp splits it on
     * commas, so it may carry several paths.
     */
    private String imageUrl;
    /**
     * Id of the chosen plate, set by the plate sheet or the edited record; sent as an empty string
     * while null.
     */
    private String vehicleId;
    /**
     * Fixed parent id of the fuel expense group. It is used to fetch child types and is sent with
     * every request together with mParentName.
     */
    private String mParentId = "1242323212570120193";//加油支出的ID
    private String mParentName = "加油（支）";
    /**
     * Id of the chosen fuel type, set by the type sheet or the edited record; sent as an empty
     * string while null.
     */
    private String mTypeId;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // The observers are attached right after the ViewModel is obtained, with this activity as
        // lifecycle owner, so LiveData stops delivering to them once the activity is destroyed.
        mGasUpRegisterViewModel = getViewModel(GasUpRegisterViewModel.class, this);
        observeDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard avoidance is anchored to the remark field and registered on every resume. It is
        // paired with unRegister in onPause, so it is active only while the screen is in front.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(mEtvRemark).register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }

    private void observeDataChanged() {
        // Fuel-type reply. Anything other than code 200 with a non-empty list is ignored and opens
        // nothing. Otherwise expendList is rebuilt, the sheet is told to refresh, and it is shown
        // only if it is not already open. A refetch while the sheet is open, such as after adding
        // a type, therefore just updates the list.
        mGasUpRegisterViewModel.getGasTypeResponseMutableLiveData().observe(this, dataBeanResponse -> {
            if(dataBeanResponse == null) {
                return;
            }
            if(dataBeanResponse.getCode() != 200 || dataBeanResponse.getData() == null || dataBeanResponse.getData().isEmpty()) {
                return;
            }

            expendList.clear();
            for (ExpendChildTypeResponse.DataBean bean : dataBeanResponse.getData()) {
                expendList.add(new CommonEntity(bean.getExpenseType(), bean.getId()));
            }
            expendTypeDialog.notifyData(expendList);
            if(!expendTypeDialog.isShowing()) {
                expendTypeDialog.show();
            }
        });
        // Plate reply: a fresh searchable sheet is built for every reply, so each click on the
        // plate field opens a new dialog. A null or empty list opens nothing.
        mGasUpRegisterViewModel.getQueryLicensePlateResponseMutableLiveData().observe(this, new Observer<QueryLicensePlateResponse>() {
            @Override
            public void onChanged(QueryLicensePlateResponse queryLicensePlateResponse) {
                if(queryLicensePlateResponse == null || queryLicensePlateResponse.getData() == null || queryLicensePlateResponse.getData().isEmpty()) {
                    return;
                }
                ArrayList<CommonEntity> list = new ArrayList<>();
                for (QueryLicensePlateResponse.DataBean bean : queryLicensePlateResponse.getData()) {
                    list.add(new CommonEntity(bean.getLicense_plate(), bean.getId()));
                }
                CommonBottomSheetDialog dialog = new CommonBottomSheetDialog(GasUpRegisterActivity.this, "选择车牌号", list);
                dialog.showSearchBar(true);
                dialog.setOnSearchItemClickListener(item -> {
                    // Both the id and the visible name are kept; the request sends vehicleId and
                    // the plate text separately.
                    vehicleId = item.getId();
                    mEtvLicense.setCenterText(item.getName().toString());
                    dialog.dismiss();
                });
                dialog.show();
            }
        });

        // Driver reply: entries carry only a real name and no id, so the driver is later sent as
        // the field's display text.
        mGasUpRegisterViewModel.getQueryUserNameListResponseMutableLiveData().observe(this, new Observer<QueryUserNameListResponse>() {
            @Override
            public void onChanged(QueryUserNameListResponse queryUserNameListResponse) {
                if(queryUserNameListResponse == null || queryUserNameListResponse.getData() == null || queryUserNameListResponse.getData().isEmpty()) {
                    return;
                }

                ArrayList<CommonEntity> list = new ArrayList<>();
                for (QueryUserNameListResponse.DataBean bean : queryUserNameListResponse.getData()) {
                    list.add(new CommonEntity(bean.getRealname()));
                }
                CommonBottomSheetDialog dialog = new CommonBottomSheetDialog(GasUpRegisterActivity.this, "选择驾驶员", list);
                dialog.showSearchBar(true);
                dialog.setOnSearchItemClickListener(item -> {
                    mEtvDriver.setCenterText(item.getName().toString());
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
        // The reply is not inspected: any value emitted here shows the success toast and finishes
        // the activity.
        mGasUpRegisterViewModel.getRegisterGasUpResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ToastUtils.showByBackAtWhere(GasUpRegisterActivity.this, "登记成功");
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gas_up_register;
    }

    /**
     * View lookup must come first because every later init step uses these fields.
     */
    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mEtvGasUpDate = findViewById(R.id.etv_gas_up_date);
        mEtvGasType = findViewById(R.id.et_gas_type);
        mEtvLicense = findViewById(R.id.etv_license);
        mEtvDriver = findViewById(R.id.etv_driver);
        mEtvGasUnitPrice = findViewById(R.id.etv_gas_unit_price);
        mEtvGasLiter = findViewById(R.id.etv_gas_liter);
        mEtvGasAmount = findViewById(R.id.etv_gas_amount);
        mEtvDocument = findViewById(R.id.etv_document);
        mEtvRemark = findViewById(R.id.etv_remark);
        mBtnSave = findViewById(R.id.btn_save);


        // Order matters. initEditData prefills before setNumberFormat and initTextWatch, so the
        // prefilled values are not run through the input filter and do not fire the watchers.
        initQMUITopBarLayout(mTopBar, "加油登记");
        initTimeData();
        initEditData();
        setNumberFormat();
        initTextWatch();
        initExpendTypePop();

        mEtvGasUpDate.setOnEditItemViewClickListener(this);
        mEtvLicense.setOnEditItemViewClickListener(this);
        mEtvDriver.setOnEditItemViewClickListener(this);
        mEtvGasType.setOnEditItemViewClickListener(this);
        // The chosen url overwrites imageUrl, including a url loaded from an edited record.
        mEtvDocument.selPhoto(this, 9, new EditView.PhotoChooseListener() {
            @Override
            public void onChoose(String url) {
                imageUrl = url;
            }
        });

        mBtnSave.setOnClickListener(v -> registerGasUp());
    }

    //日期选择器样式
    private void initTimeData() {
        // The list is cleared before it is filled, so calling this again does not duplicate the
        // six entries.
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
        disPlayList.add(2);
        disPlayList.add(3);
        disPlayList.add(4);
        disPlayList.add(5);
    }
    //加油类型弹窗
    private void initExpendTypePop() {
        // The 新增 button opens the add-type dialog. Picking an item stores its id in mTypeId and
        // shows its name in the type field.
        initAddExpendTypePop();
        expendTypeDialog = new CommonBottomSheetDialog(this, "选择加油类型", expendList);
        expendTypeDialog.setLeftTitle(true, "新增", v -> addExpendTypeDialog.dialogAddExpendType());
        expendTypeDialog.setOnItemClickListener((adapter, view, position) -> {
            CommonEntity item = (CommonEntity) adapter.getItem(position);
            mTypeId = item.getId();
            mEtvGasType.setCenterText(item.getName().toString());
            expendTypeDialog.dismiss();
        });

    }
    /**
     * Offers the add-type dialog a single parent, the fuel expense group.
     */
    private void initAddExpendTypePop() {
        ArrayList<ExpendBean> firtList = new ArrayList<>();
        ExpendBean firstBean = new ExpendBean(mParentName, mParentId);
        firtList.add(firstBean);

        addExpendTypeDialog = new ExpendTypeDialogView(this, "", firtList);
        // The callback ignores the ids it receives and refetches the children of mParentId; the
        // type observer then refreshes the sheet with the new type included.
        addExpendTypeDialog.setOnItemSelectedCallback((firstParentId, secondParentId) -> mGasUpRegisterViewModel.getExpendChildType(mParentId));
    }

    //编辑状态显示信息到页面
    private void initEditData() {
        // Edit mode copies the record into the form. A price or amount that is null or equal to
        // zero is left blank rather than shown as 0; liters are written without that check.
        if(recordsBean != null) {
                mEtvGasUpDate.setCenterText(recordsBean.getDate());
                mEtvGasType.setCenterText(recordsBean.getType());
                mEtvLicense.setCenterText(recordsBean.getLicensePlate());
                mEtvDriver.setCenterText(recordsBean.getDriver());
                if(recordsBean.getUnitPrice() != null && recordsBean.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) {
                    mEtvGasUnitPrice.setCenterText(String.valueOf(recordsBean.getUnitPrice()));
                }
                mEtvGasLiter.setCenterText(String.valueOf(recordsBean.getRefuelingLiters()));
                if(recordsBean.getAmount() != null && recordsBean.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                    mEtvGasAmount.setCenterText(String.valueOf(recordsBean.getAmount()));
                }
                mEtvDocument.setCenterText(recordsBean.getDocumentNumber());
                mEtvRemark.setCenterText(recordsBean.getRemarks());
                // The ids are restored along with the texts, so saving without reopening the
                // pickers keeps the original plate and type ids.
                vehicleId = recordsBean.getVehicleId();
                mTypeId =  recordsBean.getTypeId();

                // The existing bill url is kept, so saving without choosing a new photo sends it
                // again as billImgUrl.
                imageUrl = recordsBean.getBillImgUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    mEtvDocument.showPreImg(imageUrl);
                }

        }
    }
    //自动计算单价或总金额
    private void initTextWatch() {
        // Amount = price × liters, rounded half-up to 3 places. For example, 7.125 × 1.5 = 10.6875
        // becomes 10.688. If either field is empty, nothing happens; text that BigDecimal cannot
        // parse, such as a lone ".", is caught and leaves the amount unchanged.
        mUnitPriceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus means the user is typing in the price field. When the amount watcher
                // writes the price, this field is not focused, so it does not write the amount
                // back.
                if(mEtvGasUnitPrice.hasFocus()) {
                    String unitPriceStr = s.toString();
                    String literStr = mEtvGasLiter.getText();
                    if(!unitPriceStr.isEmpty() && !literStr.isEmpty()) {
                        try {
                            BigDecimal unitPrice = new BigDecimal(unitPriceStr);
                            BigDecimal liters = new BigDecimal(literStr);
                            BigDecimal amount = unitPrice.multiply(liters); //乘法
                            //四舍五入,保留3位小数
                            amount = amount.setScale(3, BigDecimal.ROUND_HALF_UP);
                            mEtvGasAmount.setCenterText(String.valueOf(amount));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
        mEtvGasUnitPrice.getEditText().addTextChangedListener(mUnitPriceTextWatcher);

        // Mirror of the price watcher, triggered from the liters field. For example, price 8 and
        // liters 12.5 give amount 100.000.
        mGasLiterTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mEtvGasLiter.hasFocus()) {
                    String literStr = s.toString();
                    String unitPriceStr = mEtvGasUnitPrice.getText();
                    if(!unitPriceStr.isEmpty() && !literStr.isEmpty()) {
                        try {
                            BigDecimal unitPrice = new BigDecimal(unitPriceStr);
                            BigDecimal liters = new BigDecimal(literStr);
                            BigDecimal amount = unitPrice.multiply(liters); //乘法
                            amount = amount.setScale(3, BigDecimal.ROUND_HALF_UP);
                            mEtvGasAmount.setCenterText(String.valueOf(amount));
                        } catch (Exception e) {

                        }
                    }
                }
            }
        };
        mEtvGasLiter.getEditText().addTextChangedListener(mGasLiterTextWatcher);

        // Price = amount ÷ liters, rounded half-up to 3 places. For example, 100 ÷ 30 = 3.333.
        // Liters are never changed here. The division is skipped when liters is empty or exactly
        // "0"; other zero spellings such as "0.0" make divide throw ArithmeticException, which is
        // caught.
        mGasAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mEtvGasAmount.hasFocus()) {
                    String amountStr = s.toString();
                    String literStr = mEtvGasLiter.getText();
                    if(!amountStr.isEmpty()) {
                        try {
                            BigDecimal amount = new BigDecimal(amountStr);
                            if (!literStr.isEmpty() && !"0".equals(literStr)) {
                                BigDecimal liters = new BigDecimal(literStr);
                                BigDecimal unitPrice = amount.divide(liters,3, BigDecimal.ROUND_HALF_UP); //除法
                                mEtvGasUnitPrice.setCenterText(unitPrice.toString());
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        };
        mEtvGasAmount.getEditText().addTextChangedListener(mGasAmountTextWatcher);

    }

    //限制输入格式

    private void setNumberFormat() {
        // One filter instance, configured with setDigits(3), is shared by the three numeric
        // fields. Because it is installed after initEditData, prefilled values are not filtered.
        NumberDecimalFilter filter = new NumberDecimalFilter();
        filter.setDigits(3);
        InputFilter[] filters = {filter};
        //单价
        mEtvGasUnitPrice.getEditText().setFilters(filters);
        //升数
        mEtvGasLiter.getEditText().setFilters(filters);
        //总价
        mEtvGasAmount.getEditText().setFilters(filters);

    }

    /**
     * The checks run in screen order and stop at the first failure with a toast. Only date, plate,
     * driver and liters are required; type, price, amount, document and remark may be empty.
     */
    private void registerGasUp() {
        //判断参数
        if(TextUtils.isEmpty(mEtvGasUpDate.getText())){
            ToastUtils.showByBackAtWhere(this, "请选择时间");
            return;
        }
        if(TextUtils.isEmpty(mEtvLicense.getText())){
            ToastUtils.showByBackAtWhere(this, "请选择车牌号");
            return;
        }

        if(TextUtils.isEmpty(mEtvDriver.getText())){
            ToastUtils.showByBackAtWhere(this, "请选择驾驶员");
            return;
        }
        if(TextUtils.isEmpty(mEtvGasLiter.getText())){
            ToastUtils.showByBackAtWhere(this, "请输入加油升数");
            return;
        }

        // Liters must parse as a double below 10000000. Price and amount pass when empty and
        // otherwise face the same test. A failure shows the single "too large" toast, even when
        // the text simply does not parse.
        if(!isNumberValid(mEtvGasLiter.getText())  ||
                !(TextUtils.isEmpty(mEtvGasUnitPrice.getText()) || isNumberValid(mEtvGasUnitPrice.getText())) ||
                !(TextUtils.isEmpty(mEtvGasAmount.getText()) || isNumberValid(mEtvGasAmount.getText()))) {
            ToastUtils.showByBackAtWhere(this, "输入数字过大，最大不能超过10000000，请重试");
            return;
        }

        GasUpRequest gasUpRequest = new GasUpRequest();
        // imageUrl is split on commas into the upload list only when ImageManager.isLocalPath
        // accepts it. A url that is not accepted leaves imgList empty but is still sent as
        // billImgUrl.
        ArrayList imgList = new ArrayList();
        if(ImageManager.isLocalPath(imageUrl)) {
            for (String url : imageUrl.split(",")) {
                imgList.add(url);
            }
        }


        gasUpRequest.setBillImgUrl(imageUrl);

        String gasUpDate = mEtvGasUpDate.getText();
        // A date-only value of exactly 10 characters gets " 00:00:00" appended; any other length
        // is sent unchanged.
        if(gasUpDate != null && gasUpDate.length() == 10) {
            gasUpDate = gasUpDate + " 00:00:00";
        }

        gasUpRequest.setDate(gasUpDate);
        gasUpRequest.setParentId(mParentId);
        gasUpRequest.setParentName(mParentName);
        gasUpRequest.setDocumentNumber(mEtvDocument.getText());
        gasUpRequest.setDriver(mEtvDriver.getText());

        // Null ids become empty strings, so the request never carries null for vehicleId or
        // typeId.
        gasUpRequest.setVehicleId(vehicleId == null ? "" : vehicleId);
        gasUpRequest.setLicensePlate(mEtvLicense.getText());
        gasUpRequest.setRemarks(mEtvRemark.getText());
        gasUpRequest.setType(mEtvGasType.getText());
        gasUpRequest.setTypeId(mTypeId != null ? mTypeId : "");
        // Liters were checked above as non-empty and parseable, so this is the only numeric field
        // that is always set.
        gasUpRequest.setQuantity(new BigDecimal(mEtvGasLiter.getText()));
        // Blank price or amount leaves the corresponding request field unset instead of sending
        // zero.
        if(!TextUtils.isEmpty(mEtvGasUnitPrice.getText())) {
            gasUpRequest.setUnitPrice(new BigDecimal(mEtvGasUnitPrice.getText()));
        }
        if(!TextUtils.isEmpty(mEtvGasAmount.getText())) {
            gasUpRequest.setAmount(new BigDecimal(mEtvGasAmount.getText()));
        }

        // The request's id is what separates an edit from a new entry; new entries go through
        // registerGasUp without one.
        if(recordsBean == null) {
            mGasUpRegisterViewModel.registerGasUp(imgList, gasUpRequest);
        }else {
            gasUpRequest.setId(recordsBean.getId());
            mGasUpRegisterViewModel.editGasUp(imgList, gasUpRequest);
        }
    }

    //数字可解析且小于10000000时返回true
    private boolean isNumberValid(String s) {
        try {
            double num = Double.parseDouble(s);
            if(num < 10000000) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The plate, driver and type fields only start a fetch here. The matching observer opens a
     * sheet when the data arrives, so an empty or failed reply shows nothing.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.etv_gas_up_date) {
            showTimePicker();
            return;
        }
        if(view.getId() == R.id.etv_license) {
            mGasUpRegisterViewModel.queryLicense();
            return;
        }
        if(view.getId() == R.id.etv_driver) {
            mGasUpRegisterViewModel.getUserNameList();
            return;
        }
        if(view.getId() == R.id.et_gas_type) {
            mGasUpRegisterViewModel.getExpendChildType(mParentId);
            return;
        }
    }

    //时间选择器
    private void showTimePicker() {
        // The default is found in steps. The field text is parsed with TimeUtils.getLongTime. If
        // that gives 0 for a 10-character date, the parse is retried with " 00:00:00" appended. If
        // the field is empty or the result is still 0, the current time is used.
        long defaultTimeMillis = 0;
        String defaultTime = mEtvGasUpDate.getText();
        if (!TextUtils.isEmpty(defaultTime)) {
            defaultTimeMillis = TimeUtils.getLongTime(defaultTime);
            if(defaultTimeMillis == 0 && defaultTime.length() == 10) {
                defaultTimeMillis = TimeUtils.getLongTime(defaultTime + " 00:00:00");
            }
        }
        if (defaultTimeMillis == 0) defaultTimeMillis = System.currentTimeMillis();
        new CardDatePickerDialog.Builder(GasUpRegisterActivity.this)
                .setTitle("请选择时间")
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setPickerLayout(0)
                .setDefaultTime(defaultTimeMillis)
                .showDateLabel(true)
                .setWrapSelectorWheel(false)
                .showFocusDateInfo(false)
                .setLabelText("年", "月", "日", "时", "分", "秒")
                .setOnChoose("确定", millis -> {
                    // The chosen millis are formatted back with TimeUtils.millisecondToString.
                    // registerGasUp pads the result only if it is exactly 10 characters long.
                    mEtvGasUpDate.setCenterText(TimeUtils.millisecondToString(millis));

                    // Returning null satisfies the callback's required return type; the value is
                    // not used here.
                    return null;
                })
                .build()
                .show();
    }

}
