/*
 * Screen for creating or editing one expense or income record. Intent extras fill recordsBean and
 * type, and a present record pre-fills the form and switches saving from register to edit. Taps on
 * the type, plate and driver rows ask AddExpendViewModel for lists. The observers turn each
 * response into a picker dialog, and its choice goes back into the visible row and into the id
 * fields sent with the request. Unit price, quantity and amount are linked by text watchers.
 * Saving validates the form, builds an ExpenseRegisterRequest and closes the screen on a 200
 * response.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.ExpenseRegisterRequest;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;
import com.lanroza.tuhu.http.response.QueryExpenseTypeResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.navigation.scene.expendRegister.bean.ExpendBean;
import com.lanroza.tuhu.navigation.scene.expendRegister.dialog.ExpendBottomDialogView;
import com.lanroza.tuhu.navigation.scene.expendRegister.dialog.ExpendTypeDialogView;
import com.lanroza.tuhu.navigation.scene.expendRegister.viewmodel.AddExpendViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddOrEditExpendActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {
    /**
     * Filled from the EXPEND_DETAIL extra. Null means a new record is being added; non-null
     * pre-fills the form, and saving then calls editExpense with its id.
     */
    @Autowired(name = "EXPEND_DETAIL")
    QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean recordsBean;
    /**
     * Filled from the EXPEND_TYPE extra and stays 0 when the extra is absent. 0 selects the
     * expense titles and labels and any other value the income ones; the type observer also keeps
     * only server types whose type equals this value.
     */
    @Autowired(name = "EXPEND_TYPE")
    int type;
    private EditView mEtDatePicker;
    private EditView mEtVehicleType;
    private EditView mEtLicensePlate;
    private EditView mEtDriver;
    private EditView mEtUnitPrice;
    private EditView mEtMount;
    private EditView mEtAmount;
    private EditView mEtInvoiceNumber;
    private EditView mEtRemark;
    private CommonToolbar mToolbar;
    private AddExpendViewModel mAddExpendViewModel;
    /**
     * Both lists are rebuilt from scratch on every successful response, so they only hold the
     * latest query result.
     */
    private List<ExpendBean> expenseTypeList;
    private List<ExpendBean> userNameList;
    private ArrayList<CommonEntity> licenseList;
    /**
     * Created by the type observer and reused by the child-type observer, which fills its child
     * list and hooks the final selection.
     */
    private ExpendTypeDialogView mExpenseDialogView;
    /**
     * Holds the picked photo value or the stored bill URL. When saving, a local value is split on
     * commas into the upload list.
     */
    private String imageUrl;
    /**
     * These ids and names are set only by picker callbacks or by initEditData, never by typing.
     * They are sent as empty strings while still null.
     */
    private String mParentId;
    private String mParentName;
    private String mExpenseType;
    private String mTypeId;
    private String vehicleId;
    /**
     * Columns shown by the date picker. initTimeData fills it with 0 to 5, pairing with the six
     * labels, year to second, set in showTimePicker.
     */
    private List<Integer> disPlayList = new ArrayList<>();
    private TextWatcher mUnitPriceTextWatcher;
    private TextWatcher mMountTextWatcher;
    private TextWatcher mAmountTextWatcher;

    @Override
    protected void initViewId() {
        initTimeData();
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setMainTitle(type == 0 ? "开支登记" : "收入登记");
        mToolbar.setRightTitleText("保存");
        mEtDatePicker = findViewById(R.id.et_date_picker);
        mEtVehicleType = findViewById(R.id.et_vehicle_type);
        mEtLicensePlate = findViewById(R.id.et_license_plate);
        mEtDriver = findViewById(R.id.et_driver);
        mEtUnitPrice = findViewById(R.id.et_unit_price);
        mEtMount = findViewById(R.id.et_mount);
        mEtAmount = findViewById(R.id.et_amount);
        mEtInvoiceNumber = findViewById(R.id.et_invoice_number);
        mEtRemark = findViewById(R.id.et_remark);
        mEtVehicleType.setLeftTvText(type == 0 ? "开支类型" : "收入类型");
        mEtInvoiceNumber.setIsInterceptTouch(false);
        // The photo picker's callback overwrites imageUrl with the chosen path, replacing any URL
        // loaded from an existing record.
        mEtInvoiceNumber.selPhoto(this, 5, path -> imageUrl = path);
        // 类型点击添加监听
        mEtVehicleType.setOnEditItemViewClickListener(this);
        // 选择司机，点击添加监听
        mEtDriver.setOnEditItemViewClickListener(this);
        // 选择时间，点击添加监听
        mEtDatePicker.setOnEditItemViewClickListener(this);
        // 选择车辆，点击添加监听
        mEtLicensePlate.setOnEditItemViewClickListener(this);
        // The left title closes the screen without saving; the right title runs validation and
        // submission.
        mToolbar.setLeftTitleClickListener(v -> finish());
        mToolbar.setRightTitleClickListener(v -> doRegisterOrEditAction());

        // Pre-fill runs before the filters and watchers are attached, so stored price, quantity
        // and amount are shown as they are and trigger no recalculation.
        initEditData();
        setNumberFormat();
        initTextWatch();
    }

    /**
     * clear() keeps the list at exactly six entries even if this runs again.
     */
    private void initTimeData() {
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
        disPlayList.add(2);
        disPlayList.add(3);
        disPlayList.add(4);
        disPlayList.add(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onPause, so the keyboard helper for the
        // remark row is only active while the screen is in front.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(mEtRemark).register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }

    /**
     * Copies an existing record into the visible rows and into the hidden id fields; it does
     * nothing for a new record.
     */
    private void initEditData() {
        if (recordsBean != null) {
            mEtDatePicker.setCenterText(recordsBean.getDate());
            mEtVehicleType.setCenterText(recordsBean.getType());
            mEtLicensePlate.setCenterText(recordsBean.getLicensePlate());
            mEtDriver.setCenterText(recordsBean.getDriver());
            // Quantity is always written, even when zero. Unit price and amount below are left
            // blank when null or numerically zero; compareTo is used, so 0.00 also counts as zero.
            mEtMount.setCenterText(String.valueOf(recordsBean.getQuantity()));
            mEtInvoiceNumber.setCenterText(recordsBean.getDocumentNumber());
            mEtRemark.setCenterText(recordsBean.getRemarks());
            if (recordsBean.getUnitPrice() != null && recordsBean.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) {
                mEtUnitPrice.setCenterText(String.valueOf(recordsBean.getUnitPrice()));
            }
            if (recordsBean.getAmount() != null && recordsBean.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                mEtAmount.setCenterText(String.valueOf(recordsBean.getAmount()));
            }
            mParentId = recordsBean.getParentId();
            mParentName = recordsBean.getParentName();
            // 车辆id
            vehicleId = recordsBean.getVehicleId();
            mExpenseType = recordsBean.getType();
            mTypeId = recordsBean.getTypeId();

            // imageUrl is set even when the stored URL is empty, so saving an unchanged record
            // sends the stored value back. The preview appears only for a non-empty URL.
            String photoImg = recordsBean.getBillImgUrl();
            imageUrl = photoImg;
            if (!TextUtils.isEmpty(photoImg)) {
                mEtInvoiceNumber.showPreImg(photoImg);
            }
        }
    }

    /**
     * Checks the required rows in display order and stops with a toast at the first empty one. It
     * then checks number sizes, builds the request and hands it to the view model.
     */
    private void doRegisterOrEditAction() {
        if (TextUtils.isEmpty(mEtDatePicker.getText())) {
            // 时间
            ToastUtils.showByBackAtWhere(this, "请选择时间");
            return;
        }
        if (TextUtils.isEmpty(mEtVehicleType.getText())) {
            // 类型
            ToastUtils.showByBackAtWhere(this, "请选择类型");
            return;
        }
        if (TextUtils.isEmpty(mEtLicensePlate.getText())) {
            // 车辆
            ToastUtils.showByBackAtWhere(this, "请选择车辆");
            return;
        }
        if (TextUtils.isEmpty(mEtDriver.getText())) {
            // 司机
            ToastUtils.showByBackAtWhere(this, "请选择驾驶员");
            return;
        }
        if (TextUtils.isEmpty(mEtMount.getText())) {
            // 数量
            ToastUtils.showByBackAtWhere(this, "请输入数量");
            return;
        }

        // Quantity is always checked, since the earlier test already rejected an empty one. Unit
        // price and amount are optional and checked only when filled, and each must parse as a
        // double below 10,000,000.
        boolean hasInvalidNumber =
                (!TextUtils.isEmpty(mEtUnitPrice.getText()) && !isNumberValid(mEtUnitPrice.getText())) || !isNumberValid(mEtMount.getText()) || (!TextUtils.isEmpty(mEtAmount.getText()) && !isNumberValid(mEtAmount.getText()));
        if (hasInvalidNumber) {
            ToastUtils.showByBackAtWhere(this, "输入数字过大，最大不能超过10000000，请重试");
            return;
        }

        ExpenseRegisterRequest request = new ExpenseRegisterRequest();
        // 单据图片连接
        ArrayList<String> imageUrlList = new ArrayList<>();
        // 添加图片路径
        if (ImageManager.isLocalPath(imageUrl)) {
            // Reached only when ImageManager treats imageUrl as a local path, in which case it is
            // split on commas into the upload list. Otherwise the list stays empty, and imageUrl
            // is still sent as billImgUrl.
            Collections.addAll(imageUrlList, imageUrl.split(","));
        }
        // 单据图片连接
        request.setBillImgUrl(imageUrl);
        // 时间
        String date = mEtDatePicker.getText();
        // A ten-character value gets a midnight time part appended; longer values pass through
        // unchanged.
        if (date != null && date.length() == 10) {
            date += " 00:00:00";
        }
        // The id and name fields that follow fall back to empty strings when no picker or stored
        // record has set them.
        request.setDate(date);
        // 父类型id
        request.setParentId(mParentId != null ? mParentId : "");
        // 父类型
        request.setParentName(mParentName != null ? mParentName : "");
        // 单据编号
        request.setDocumentNumber(mEtInvoiceNumber.getText());
        // 司机姓名
        request.setDriver(mEtDriver.getText());
        // 车辆id
        request.setVehicleId(vehicleId != null ? vehicleId : "");
        // 车牌
        request.setLicensePlate(mEtLicensePlate.getText());
        // 备注
        request.setRemarks(mEtRemark.getText());
        // 子类型单项名字
        request.setType(mExpenseType != null ? mExpenseType : "");
        // 子类型单项id
        request.setTypeId(mTypeId != null ? mTypeId : "");
        // 数量
        request.setQuantity(new BigDecimal(mEtMount.getText()));
        // 金额
        if (!TextUtils.isEmpty(mEtAmount.getText())) {
            // Amount is converted to BigDecimal only when filled; the size check above has already
            // confirmed that it parses.
            request.setAmount(new BigDecimal(mEtAmount.getText()));
        }
        // 单价
        if (!TextUtils.isEmpty(mEtUnitPrice.getText())) {
            // Unit price is passed as the raw field text, unlike quantity and amount, which are
            // sent as BigDecimal.
            request.setUnitPrice(mEtUnitPrice.getText());
        }
        // A null recordsBean means a new entry. Otherwise the stored id is set, so the edit call
        // targets that record.
        if (recordsBean == null) {
            // 开支/收入登记
            mAddExpendViewModel.registerExpense(imageUrlList, request);
        } else {
            // 编辑
            request.setId(recordsBean.getId());
            mAddExpendViewModel.editExpense(imageUrlList, request);
        }

    }

    /**
     * Returns true only for text that Double.parseDouble accepts with a value below 10,000,000.
     * For example, 9999999.999 passes, while 10000000 and abc fail. A parse error, including one
     * on null, is swallowed into false.
     */
    private boolean isNumberValid(String data) {
        // 判断数字是否正常
        try {
            double number = Double.parseDouble(data);
            if (number < 10000000) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * The three watchers keep unit price × quantity = amount in step, and each acts only while its
     * own field has focus. If a setCenterText call fires another field's watcher, that watcher
     * stops at its focus check, so the update doesn't bounce back.
     */
    private void initTextWatch() {
        mUnitPriceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing unit price 2.5 with quantity 4 gives amount 10.000, because the
                // product is rounded half-up to three decimals. If either field is empty, amount
                // is left alone, and unparsable text is caught and ignored.
                if (mEtUnitPrice.hasFocus()) {
                    String unitPrice = s.toString();
                    String number = mEtMount.getText();
                    if (!unitPrice.isEmpty() && !number.isEmpty()) {
                        try {
                            BigDecimal unitPriceBig = new BigDecimal(unitPrice);
                            BigDecimal numberBig = new BigDecimal(number);
                            BigDecimal res = unitPriceBig.multiply(numberBig).setScale(3, BigDecimal.ROUND_HALF_UP);
                            mEtAmount.setCenterText(String.valueOf(res));
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        };
        mEtUnitPrice.getEditText().addTextChangedListener(mUnitPriceTextWatcher);
        mMountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same product as the unit-price watcher, triggered by quantity edits: quantity 3
                // with unit price 1.25 gives 3.750.
                if (mEtMount.hasFocus()) {
                    String number = s.toString();
                    String unitPrice = mEtUnitPrice.getText();
                    if (!unitPrice.isEmpty() && !number.isEmpty()) {
                        try {
                            BigDecimal unitPriceBig = new BigDecimal(unitPrice);
                            BigDecimal numberBig = new BigDecimal(number);
                            BigDecimal res = unitPriceBig.multiply(numberBig).setScale(3, BigDecimal.ROUND_HALF_UP);
                            mEtAmount.setCenterText(String.valueOf(res));
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        };
        mEtMount.getEditText().addTextChangedListener(mMountTextWatcher);
        mAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Derives unit price as amount ÷ quantity at three decimals, half-up; amount 10
                // with quantity 3 gives 3.333. An empty or "0" quantity skips the division. A zero
                // written another way, such as 0.0, throws ArithmeticException, which the catch
                // swallows.
                if (mEtAmount.hasFocus()) {
                    String amountText = s.toString();
                    String number = mEtMount.getText();
                    if (!amountText.isEmpty()) {
                        try {
                            BigDecimal amount = new BigDecimal(amountText);
                            if (!number.isEmpty() && !"0".equals(number)) {
                                BigDecimal numberBig = new BigDecimal(number);
                                BigDecimal price = amount.divide(numberBig, 3, BigDecimal.ROUND_HALF_UP);
                                mEtUnitPrice.setCenterText(price.toString());
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        };
        mEtAmount.getEditText().addTextChangedListener(mAmountTextWatcher);
    }

    /**
     * One filter instance with setDigits(3) is shared by all three numeric rows; the watchers also
     * write three-decimal results.
     */
    private void setNumberFormat() {
        NumberDecimalFilter numberDecimalFilter = new NumberDecimalFilter();
        numberDecimalFilter.setDigits(3);
        InputFilter[] filters = new InputFilter[]{numberDecimalFilter};
        mEtUnitPrice.getEditText().setFilters(filters);
        mEtMount.getEditText().setFilters(filters);
        mEtAmount.getEditText().setFilters(filters);
    }

    @Override
    protected void initViewModel() {
        // observeDataChanged needs mAddExpendViewModel, so it is called only after getViewModel
        // returns.
        mAddExpendViewModel = getViewModel(AddExpendViewModel.class, this);
        observeDataChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_expend;
    }


    /**
     * Each observer acts only on a non-null response with code 200 and, for list responses, on
     * non-empty data; anything else is dropped without a message. Every successful list response
     * builds a fresh dialog and shows it.
     */
    public void observeDataChanged() {
        mAddExpendViewModel.getQueryExpenseTypeResponseMutableLiveData().observe(this, response -> {
            if (response != null && response.getCode() == 200) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    List<QueryExpenseTypeResponse.DataBean> dataBeans = response.getData();
                    expenseTypeList = new ArrayList<>();
                    for (QueryExpenseTypeResponse.DataBean dataBean : dataBeans) {
                        // Keeps only server types whose type equals this screen's type, so the
                        // expense and income forms see separate lists.
                        if (dataBean.getType() == type) {
                            ExpendBean bean = new ExpendBean();
                            bean.setType(dataBean.getExpenseType());
                            bean.setId(dataBean.getId());
                            expenseTypeList.add(bean);
                        }
                    }
                    // Requests the children of the first matching parent; the child-type observer
                    // handles the response and fills mExpenseDialogView.
                    if (expenseTypeList.size() > 0) {
                        // 查询第一个类型的子类型
                        mAddExpendViewModel.getExpendChildType(expenseTypeList.get(0).getId());
                    }
                    mExpenseDialogView = new ExpendTypeDialogView(this, "请选择类型", expenseTypeList);
                    // The lambda's type parameter shadows the field. Only the id is used, to fetch
                    // that parent's children when another parent is picked.
                    mExpenseDialogView.setOnItemSelectedCallback((type, id) -> mAddExpendViewModel.getExpendChildType(id));
                    mExpenseDialogView.show();
                }
            }
        });
        mAddExpendViewModel.getExpendChildTypeResponseMutableLiveData().observe(this, response -> {
            if (response != null && response.getCode() == 200) {
                if (response.getData() != null) {
                    mExpenseDialogView.setChildData(response.getData());
                    // The listener is set again on each child response. A child pick stores all
                    // four values used in the request, puts the type name into the type row and
                    // closes the dialog.
                    mExpenseDialogView.setOnChildItemSelectedListener((parentId, parentName, expenseType, typeId) -> {
                        mParentId = parentId;
                        mTypeId = typeId;
                        mParentName = parentName;
                        mExpenseType = expenseType;
                        mEtVehicleType.getEditText().setText(mExpenseType);
                        mExpenseDialogView.dismiss();
                    });
                }
            }
        });

        mAddExpendViewModel.getQueryLicensePlateResponseMutableLiveData().observe(this, response -> {
            if (response != null && response.getCode() == 200) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    List<QueryLicensePlateResponse.DataBean> datas = response.getData();
                    licenseList = new ArrayList<>();
                    for (QueryLicensePlateResponse.DataBean dataBean : datas) {
                        // CommonEntity carries the plate as its name plus the vehicle id, so a
                        // pick can fill both the visible row and vehicleId.
                        CommonEntity entity = new CommonEntity(dataBean.getLicense_plate(), dataBean.getId());
                        licenseList.add(entity);
                    }
                    final CommonBottomSheetDialog dialog = new CommonBottomSheetDialog(AddOrEditExpendActivity.this, "请选择车牌号", licenseList);
                    dialog.showSearchBar(true);
                    dialog.setOnSearchItemClickListener(entity -> {
                        mEtLicensePlate.getEditText().setText(entity.getName());
                        vehicleId = entity.getId();
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }
        });

        mAddExpendViewModel.getQueryUserNameListResponseMutableLiveData().observe(this, response -> {
            if (response != null && response.getCode() == 200) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    List<QueryUserNameListResponse.DataBean> datas = response.getData();
                    userNameList = new ArrayList<>();
                    for (QueryUserNameListResponse.DataBean dataBean : datas) {
                        ExpendBean bean = new ExpendBean();
                        bean.setType(dataBean.getRealname());
                        bean.setId(dataBean.getId());
                        userNameList.add(bean);
                    }
                    final ExpendBottomDialogView userNameDialogView = new ExpendBottomDialogView(AddOrEditExpendActivity.this, "请选择驾驶员", userNameList);
                    // A driver pick writes only the real name into the row; the user id held in
                    // the bean is not stored.
                    userNameDialogView.setOnItemSelectedCallback((type, id) -> {
                        mEtDriver.getEditText().setText(type);
                        userNameDialogView.dismiss();
                    });
                    userNameDialogView.show();
                }
            }
        });

        mAddExpendViewModel.getRegisterExpenseLiveData().observe(this, response -> {
            // On success the screen closes after the toast. Other responses leave the form open
            // with the entered data.
            if (response != null && response.getCode() == 200) {
                ToastUtils.showByBackAtWhere(this, "保存成功");
                this.finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches the four rows registered in initViewId. The date row opens a local picker,
        // while the other three start view-model queries whose observers open the dialogs.
        if (v.getId() == R.id.et_date_picker) {
            //时间选择
            showTimePicker();
        } else if (v.getId() == R.id.et_vehicle_type) {
            // 开支类型选择
            mAddExpendViewModel.getExpendType();
        } else if (v.getId() == R.id.et_license_plate) {
            // 车牌
            mAddExpendViewModel.getLicensePlate();
        } else if (v.getId() == R.id.et_driver) {
            // 用户名
            mAddExpendViewModel.getUserNameList();
        }
    }

    /**
     * Opens the picker at the row's current value. It parses the text, retries a ten-character
     * value with midnight appended when the first parse yields 0, and falls back to the current
     * time when the row is empty or nothing parses.
     */
    private void showTimePicker() {
        String time = mEtDatePicker.getText();
        long times = 0;
        if (!TextUtils.isEmpty(time)) {
            times = TimeUtils.getLongTime(time);
            if (times == 0 && time.length() == 10) {
                time = time + " 00:00:00";
                times = TimeUtils.getLongTime(time);
            }
        }
        if (times == 0) {
            times = System.currentTimeMillis();
        }

        new CardDatePickerDialog.Builder(this)
                .setTitle("请选择时间")
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setPickerLayout(0)
                .setDefaultTime(times)
                .showDateLabel(true) //是否显示标签
                .setWrapSelectorWheel(false)
                .showFocusDateInfo(false)
                .setLabelText("年", "月", "日", "时", "分", "秒")
                .setOnChoose("确定", timeMillis -> {
                    // Writes the chosen milliseconds back as text via TimeUtils. The listener's
                    // function type expects a return value, so null is returned.
                    mEtDatePicker.setCenterText(TimeUtils.millisecondToString(timeMillis));
                    return null;
                })
                .build()
                .show();
    }
}
