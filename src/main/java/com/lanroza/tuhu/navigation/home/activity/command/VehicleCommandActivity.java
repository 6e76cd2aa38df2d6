/*
 * Shows the command screen for one vehicle device. It loads the device's commands by IMEI, builds
 * an input form that depends on the chosen command code, and validates, builds and sends a command
 * string through VehicleCommandViewModel. Tapping a list item stores its code in mode, derives
 * selectMode and rebuilds the inputs in chooseLayoutMode. It also updates the icon, title and
 * explanation. A global layout listener clamps numeric fields once the user leaves them, check()
 * validates on confirm, and packageCommand turns selectMode plus the field texts into the string
 * that is sent. Codes containing audio_frequency instead get setVideoMode's controls, and each of
 * those sends its own command at once.
 */
package com.lanroza.tuhu.navigation.home.activity.command;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.suke.widget.SwitchButton;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.dialog.DateSelectorDialog;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.TitleTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryCommandResponse;
import com.lanroza.tuhu.navigation.home.viewmodel.VehicleCommandViewModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VehicleCommandActivity extends BaseFragmentActivity {
    /**
     * Codes whose command message offers only two sub-modes. For these the third radio button is
     * hidden instead of being filled from the JSON array.
     */
    private final ArrayList<String> twoCommands = new ArrayList<>(Arrays.asList("mode_370", "mode_371", "mode_c1"));
    /**
     * Choices offered by showListPopup for the mode_740_1 interval field, in hours. setTextTwo
     * preselects "24", which is index 3.
     */
    private final ArrayList<String> intervalSpinnerList = new ArrayList<>(Arrays.asList("1", "6", "12", "24", "72", "144", "240", "360"));
    /**
     * Choices for the mode_c1_1 collection frequency field, in seconds. "10", at index 0, is
     * preselected.
     */
    private final ArrayList<String> freqSpinnerList = new ArrayList<>(Arrays.asList("10", "20", "30", "60"));
    private RadioGroup mRgMode;
    private RadioButton mRbModeOne;
    private RadioButton mRbModeTwo;
    private RadioButton mRbModeThree;
    /**
     * First fixed input row: title, value field, unit label and tip. chooseLayoutMode fills or
     * hides it for each sub-mode through setTextOne.
     */
    private TextView mTvTitleOne;
    private EditText mEtContentOne;
    private TextView mTvUnitOne;
    private TitleTextView mTtvTipOne;
    /**
     * Second fixed input row, filled by either setTextTwo overload: free text or a list picker.
     */
    private TextView mTvTitleTwo;
    private EditText mEtContentTwo;
    private TextView mTvUnitTwo;
    private Button mBtnSend;
    private LinearLayout mLayoutOne;
    private LinearLayout mLayoutTwo;
    private TitleTextView mTtvTipTwo;
    private TextView mTvIntroduce;
    private VehicleCommandViewModel mVehicleCommandViewModel;
    private ConstraintLayout mLayoutMode;
    private RecyclerView recycleView;
    private BaseQuickAdapter mRvAdapter;
    String mVersionName;
    String mImei;
    String mLicensePlate;
    String mStatueTime;
    /**
     * Holds -1 when the launching intent carries no vehicle_state extra.
     */
    Integer vehicleTravelState;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    /**
     * Container for rows built at runtime, such as the S341 fields, the video controls and the red
     * tips. It is emptied on every item click and on every chooseLayoutMode call.
     */
    private LinearLayout customLayout;
    /**
     * This field and the next are created by addViewThree for the S341 sub-modes. They are read by
     * the layout clamp, by check() and by the upload-interval button.
     */
    private EditText etLbsInterval;
    private EditText etGpsInterval;
    /**
     * The content-view click and the global layout listener dismiss this popup while it is
     * showing.
     */
    private PopupWindow popupWindow;
    /**
     * Index in commandList of the item the user last tapped. It picks the highlighted row and, for
     * plain codes, the server command content to send. It starts at 0, which matches the first
     * item of a freshly loaded list.
     */
    private int selectPosition = 0;
    /**
     * Parsed command message of the last mode item whose message parsed. setMode reads each
     * element's mode key, and getHint reads its T1 and T2 tips by sub-mode index.
     */
    private JSONArray jsonArray;
    private List<QueryCommandResponse.DataBean> commandList;
    /**
     * Built on first need by showTimeSelector and reused afterwards, so every time sub-mode shares
     * one picker that writes into row one.
     */
    private CardDatePickerDialog timeDialog;
    /**
     * Code of the current command item. It is gps_on until the query result arrives, then the
     * first item's code, then the code of each tapped item.
     */
    private String mode = "gps_on";
    /**
     * Key used by chooseLayoutMode, the clamp listener, check() and packageCommand. For plain
     * commands it is the code itself. For mode codes it is the code plus _0, _1 or _2 for the
     * checked radio button, so mode_370 with the second button gives mode_370_1.
     */
    private String selectMode = "gps_on";

    @Override
    protected void initViewId() {
        // Reads the launch extras before initView so the header texts can show the plate, the
        // device type and the communication time.
        Intent intent = getIntent();
        mVersionName = intent.getStringExtra("VERSION_NAME");
        mImei = intent.getStringExtra("imei");
        mLicensePlate = intent.getStringExtra("licensePlate");
        mStatueTime = intent.getStringExtra("status_time");
        vehicleTravelState = intent.getIntExtra("vehicle_state", -1);
        initView();
    }

    /**
     * Appends the controls for codes containing audio_frequency to customLayout, which the item
     * click has just emptied. Each switch and button sends its command immediately with the
     * current mode and mImei, so the shared send button is hidden at the end.
     */
    private void setVideoMode() {
        // The switch sends one of two fixed strings, chosen by its new checked state. The first
        // lambda argument, the switch itself, is not used.
        addTextSwitch("启动声音", (aBool, isChecked) -> {
            String command = isChecked ? "<EXT00HEXT31/customer/bsjcr aovolume set 40>" : "<EXT00HEXT30/customer/bsjcr aovolume set 0>";
            mVehicleCommandViewModel.sendCommand(this, command, mode, mImei);
        });

        addTextSwitch("视频声音", (aBool, isChecked) -> {
            String command = isChecked ? "<EXT00HEXT44/customer/bsjcr encodeType set 1 audio G711A>" : "<EXT00HEXT44/customer/bsjcr encodeType set 1 audio close>";
            mVehicleCommandViewModel.sendCommand(this, command, mode, mImei);
        });

        LinearLayout linearLayout = initLinearLayout();
        linearLayout.addView(initTextView("画面旋转", null));
        linearLayout.addView(initEmptyView());
        linearLayout.addView(initButton("还原", R.drawable.shape_c1c1c1_5r, view -> {
            // For audio_frequency_GH13 the same setting is sent twice, once for index 0 and once
            // for index 1, joined with &. Any other audio code sends only the index 1 form. The
            // up-arrow button below follows the same rule.
            String command = mode.equals("audio_frequency_GH13") ?
                    "<EXT00HEXT42/customer/bsjcr image set 0 255 56 136 5 0>&<EXT00HEXT42/customer/bsjcr image set 1 255 56 136 5 0>" :
                    "<EXT00HEXT42/customer/bsjcr image set 1 255 56 136 5 0>";
            mVehicleCommandViewModel.sendCommand(this, command, mode, mImei);
        }));
        // Icon-only button. initButton leaves the text empty for null and uses the arrow drawable
        // as the background.
        linearLayout.addView(initButton(null, R.drawable.arrow_up_sm, view -> {
            String command = mode.equals("audio_frequency_GH13") ?
                    "<EXT00HEXT42/customer/bsjcr image set 0 255 56 136 5 3>&<EXT00HEXT42/customer/bsjcr image set 1 255 56 136 5 3>" :
                    "<EXT00HEXT42/customer/bsjcr image set 1 255 56 136 5 3>";
            mVehicleCommandViewModel.sendCommand(this, command, mode, mImei);
        }));

        // Clarity, formatting and the warning tip are offered only for the GH13 code.
        if (mode.equals("audio_frequency_GH13")) {
            // The left button starts highlighted, but nothing is sent until one of the two buttons
            // is tapped.
            addTextSelectButton("视频清晰度", "标清", "高清", new CustomTitleView.OnItemSelectedListener() {
                @Override
                public void onLeftClick() {
                    mVehicleCommandViewModel.sendCommand(VehicleCommandActivity.this,
                            "<EXT00HEXT37/customer/bsjcr press set all 1 b 300>",
                            mode, mImei);
                }

                @Override
                public void onRightClick() {
                    mVehicleCommandViewModel.sendCommand(VehicleCommandActivity.this,
                            "<EXT00HEXT37/customer/bsjcr press set all 1 b 768>",
                            mode, mImei);
                }
            });

            // Formatting erases data, so the command is sent only from the dialog's confirm
            // button. Cancel just closes the dialog.
            addTextButton("格式化", "确认", null,
                    view -> new AlertDialog.Builder(VehicleCommandActivity.this).setTitle("是否确认格式化数据？")
                            .setPositiveButton("确认", (dialogInterface, i) -> mVehicleCommandViewModel.sendCommand(VehicleCommandActivity.this,
                                    "<EXT00HEXT22/customer/bsjcr format>", mode, mImei)
                            )
                            .setNegativeButton("取消", null)
                            .show());

            setTipView("备注：格式化指令会清除历史数据，请谨慎操作");

        }


        // The controls above send on their own, so the generic confirm-and-send flow does not
        // apply here.
        mBtnSend.setVisibility(View.GONE);
    }

    @Override
    protected void initViewModel() {
        // The query starts before the observers are attached. LiveData hands an observer its
        // latest value when the observer becomes active, so a result posted in between is still
        // delivered.
        mVehicleCommandViewModel = getViewModel(VehicleCommandViewModel.class, this);
        mVehicleCommandViewModel.queryCommandByIMEI(mImei);
        observeDataChanged();
    }

    private void observeDataChanged() {
        // A null or empty list leaves the adapter and the current codes untouched. Otherwise mode
        // and selectMode both take the first item's code, which matches selectPosition 0. The form
        // itself is not built until an item is tapped.
        mVehicleCommandViewModel.getQueryCommandResponse().observe(this, response -> {
            commandList = response.getData();
            if (commandList != null && !commandList.isEmpty()) {
                selectMode = mode = commandList.get(0).getCodeX();
                mRvAdapter.setNewInstance(commandList);
            }
        });
        // Each send result is shown to the user as a toast carrying the response message.
        mVehicleCommandViewModel.getBaseResponseMutableLiveData().observe(this, response -> ToastUtils.showByBackAtWhere(VehicleCommandActivity.this, response.getMsg()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_command;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to jump2ClockActivity by the mode_740_2 alarm field.
        // Result code 200 carries the chosen alarms under clockTime, and they replace the field
        // text.
        if (requestCode == 1 && resultCode == 200) {
            String result = data.getStringExtra("clockTime");
            mEtContentOne.setText(result);
        }
    }

    /**
     * 初始化Views
     */
    private void initView() {
        // Binds the header and form views, then installs the command list, the clamp listener, the
        // radio listener and the send flow. The radio listener must exist before any item click
        // calls setChecked, because it is what rebuilds the form on a button change.
        CommonToolbar topBar = findViewById(R.id.topBar);
        initQMUITopBarLayout(topBar, "指令");
        TextView licensePlate = findViewById(R.id.tv_command_license);
        TextView imei = findViewById(R.id.tv_command_imei);
        TextView statueTime = findViewById(R.id.tv_command_statusTime);
        licensePlate.setText(mLicensePlate);
        // The view found as the IMEI label shows the device type taken from the VERSION_NAME
        // extra.
        imei.setText("设备类型：" + mVersionName);
        statueTime.setText("通讯时间：" + mStatueTime);
        mRgMode = findViewById(R.id.rg_command_mode);
        mRbModeOne = findViewById(R.id.rb_command_mode_one);
        mRbModeTwo = findViewById(R.id.rb_command_mode_two);
        mRbModeThree = findViewById(R.id.rb_command_mode_three);
        mTvTitleOne = findViewById(R.id.tv_command_input_title_one);
        mEtContentOne = findViewById(R.id.et_command_input_content_one);
        mTvUnitOne = findViewById(R.id.tv_command_input_content_unit_one);
        mTtvTipOne = findViewById(R.id.tv_one_tip);
        mTvTitleTwo = findViewById(R.id.tv_command_input_title_two);
        mEtContentTwo = findViewById(R.id.et_command_input_content_two);
        mTvUnitTwo = findViewById(R.id.tv_command_input_content_unit_two);
        mLayoutOne = findViewById(R.id.layout_command_input_content_one);
        mLayoutTwo = findViewById(R.id.layout_command_input_content_two);
        mTtvTipTwo = findViewById(R.id.tv_two_tip);
        mTvIntroduce = findViewById(R.id.tv_command_introduce);
        mLayoutMode = findViewById(R.id.layout_command_mode_expand);
        recycleView = findViewById(R.id.rv_command_item);
        mIvIcon = findViewById(R.id.iv_command_icon);
        mTvTitle = findViewById(R.id.iv_command_title);

        customLayout = findViewById(R.id.ll_custom_view);

        initRecyclerView();
        setViewChangeListener();

        // Each radio change derives selectMode from the stored mode, so mode_740 with the third
        // button checked gives mode_740_2. The form is then rebuilt for that sub-mode.
        mRgMode.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_command_mode_one) {
                selectMode = mode + "_0";
            } else if (checkedId == R.id.rb_command_mode_two) {
                selectMode = mode + "_1";
            } else if (checkedId == R.id.rb_command_mode_three) {
                selectMode = mode + "_2";
            }
            chooseLayoutMode(selectMode);
        });

        mBtnSend = findViewById(R.id.btn_send_command);
        // Sending asks for confirmation in a centred popup at most 300 dp wide. Only its right
        // button validates and sends.
        mBtnSend.setOnClickListener(v -> {
            CommonPop commonPop = new CommonPop(VehicleCommandActivity.this, R.drawable.icon_command_task,
                    R.string.text_send_command_tip, R.string.btn_cancel_text, R.string.btn_confirm_text);
            commonPop.setPopupGravity(Gravity.CENTER)
                    .setMaxWidth(UiUtils.dp2px(this, 300))
                    .showPopupWindow();
            commonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
                @Override
                public void onLeftBtnClick() {
                    commonPop.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    // check() may correct an out-of-range field and return false, so the user sees
                    // the corrected value and must press send again. A null from packageCommand
                    // means the sub-mode is unsupported, and nothing is sent.
                    if (check()) {
                        String command = packageCommand(selectMode);
                        if (command != null) {
                            mVehicleCommandViewModel.sendCommand(VehicleCommandActivity.this, command, mode, mImei);
                        }

                    } else {
                        v.requestFocus();
                    }
                    // The popup closes whether or not anything was sent.
                    commonPop.dismiss();
                }
            });
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // Rows are highlighted by identity. The item that is the same object as
        // commandList.get(selectPosition) gets the selected background, and every other row gets
        // the plain colour. That is why the click handler refreshes the whole list after the
        // selection changes.
        mRvAdapter = new BaseQuickAdapter<QueryCommandResponse.DataBean, BaseViewHolder>(R.layout.item_command_menu) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, QueryCommandResponse.DataBean dataBean) {
                TextView tvMenu = baseViewHolder.getView(R.id.tv_menu);
                tvMenu.setText(dataBean.getCommandName());
                if (commandList.get(selectPosition) == dataBean) {
                    // 设置选中状态的背景
                    tvMenu.setBackground(getDrawable(R.drawable.bg_item));
                } else {
                    // 设置未选中状态的背景
                    tvMenu.setBackgroundColor(getColor(R.color.c_f4f7fb));
                }
            }
        };
        // Tapping an item clears the dynamic rows, records the position and code, rebuilds the
        // form for that code and refreshes the highlight, icon, title and explanation.
        mRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            customLayout.removeAllViews();
            QueryCommandResponse.DataBean item = commandList.get(position);
            selectPosition = position;
            mode = item.getCodeX();
            // Codes containing mode have sub-modes that the user chooses with the radio group.
            if (mode.contains("mode")) {
                // mode_S341 gives its three buttons fixed weekday-group labels instead of reading
                // them from the JSON message, and it leaves jsonArray as it was.
                if (mode.equals("mode_S341")) {
                    mRbModeOne.setText("周一至周五");
                    mRbModeTwo.setText("周六");
                    mRbModeThree.setText("周日");
                    setVisible(mRbModeThree, View.VISIBLE);
                } else {
                    // Other mode codes label the buttons from the item's JSON command message, and
                    // setMode hides any button whose element is missing. If the message does not
                    // parse, the buttons keep their previous text and visibility, and jsonArray
                    // keeps the earlier array.
                    String commandMsg = item.getCommandMsg();
                    try {
                        jsonArray = new JSONArray(commandMsg);
                        setMode(mRbModeOne, 0);
                        setMode(mRbModeTwo, 1);
                        if (!twoCommands.contains(mode)) {
                            setMode(mRbModeThree, 2);
                        } else mRbModeThree.setVisibility(View.GONE);
                    } catch (JSONException ignored) {
                    }
                }
                // The form is built for sub-mode 0 directly, because setChecked on a button that
                // is already checked raises no change event. If the first button was not checked,
                // the listener rebuilds the same _0 form once more.
                selectMode = mode + "_0";
                setVisible(mLayoutMode, View.VISIBLE);
                setVisible(mRgMode, View.VISIBLE);
                chooseLayoutMode(selectMode);
                mRbModeOne.setChecked(true);
            } else {
                selectMode = mode;
                setVisible(mLayoutMode, View.GONE);
            }
            // This check comes after the mode branch, so an audio code always ends with selectMode
            // equal to its code and with the video controls in place of the send button.
            if (mode.contains("audio_frequency")) {
                selectMode = mode;
                setVideoMode();
            } else setVisible(mBtnSend, View.VISIBLE);

            mIvIcon.setImageResource(getIcon(mode));
            mTvTitle.setText(item.getCommandName());
            setIntroduce(item.getCommandExplain());
            mRvAdapter.notifyDataSetChanged();
        });
        recycleView.setAdapter(mRvAdapter);
    }

    /**
     * Labels a radio button with the mode value of element index. A missing element, a missing
     * key, a non-string value or a null jsonArray throws, and the button is then hidden.
     */
    private void setMode(RadioButton mRb, int index) {
        try {
            mRb.setText((String) jsonArray.getJSONObject(index).get("mode"));
            mRb.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
            mRb.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the string under key tip for sub-mode index; getHint(1, "T2") reads the T2 value of
     * element 1. Any failure, including a null jsonArray, yields null, which setTextOne and
     * setTextTwo treat as no tip.
     */
    private String getHint(int index, String tip) {
        try {
            return (String) jsonArray.getJSONObject(index).get(tip);
        } catch (Exception e) {
            return null;
        }
    }

    private void setIntroduce(String content) {
        // Four leading spaces indent the first line of the explanation text.
        mTvIntroduce.setText("    " + content);
    }

    /**
     * Four plain codes have their own icons. Every other code, including all mode and audio codes,
     * gets the generic mode icon.
     */
    private int getIcon(String mode) {
        switch (mode) {
            case "gps_on":
                return R.drawable.icon_command_location;
            case "relay_on":
                return R.drawable.icon_command_online;
            case "relay_off":
                return R.drawable.icon_command_offline;
            case "reset":
                return R.drawable.icon_command_restart;
            default:
                return R.drawable.icon_command_mode;
        }
    }

    /**
     * 根据协议模式选择输入框布局形式
     *
     * @param mode 协议模式
     */
    private void chooseLayoutMode(String mode) {
        // Every call starts from an empty customLayout, so rows from the previous sub-mode do not
        // pile up. Each case either sets up the two fixed rows or adds dynamic rows. The default
        // case, reached by any sub-mode not listed, hides the radio group and both rows.
        customLayout.removeAllViews();
        switch (mode) {
            // All three S341 sub-modes share one form. It has two dynamic interval fields with
            // range tips, an upload button that sends its own TIMER command, and the work-time
            // field in row one.
            case "mode_S341_0", "mode_S341_1", "mode_S341_2" -> {
                // The defaults 0 and 30 match the values the layout listener restores when these
                // fields are left empty.
                etLbsInterval = addViewThree("LBS定位上传间隔:", "(分钟)", "0", "0~60", InputType.TYPE_CLASS_NUMBER);
                setTipView("参数说明：间隔范围(0~60分钟,0不上传)");
                etGpsInterval = addViewThree("GPS定位数据上传间隔:", "(秒)", "30", "10~18000", InputType.TYPE_CLASS_NUMBER);
                setTipView("参数说明：间隔范围(10~18000秒)");
                addButton("上传间隔", view -> {
                    CommonPop commonPop = new CommonPop(VehicleCommandActivity.this, R.drawable.icon_command_task,
                            R.string.text_send_command_tip, R.string.btn_cancel_text, R.string.btn_confirm_text);
                    commonPop.setPopupGravity(Gravity.CENTER)
                            .setMaxWidth(UiUtils.dp2px(this, 300))
                            .showPopupWindow();
                    commonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
                        @Override
                        public void onLeftBtnClick() {
                            commonPop.dismiss();
                        }

                        @Override
                        public void onRightBtnClick() {
                            if (check()) {
                                // With etLbsInterval "0" and etGpsInterval "30" this sends "TIMER,0,30#". The outer
                                // field is named explicitly because this method's parameter is
                                // also called mode.
                                String command = "TIMER," + etLbsInterval.getText().toString() + "," + etGpsInterval.getText().toString() + "#";
                                mVehicleCommandViewModel.sendCommand(VehicleCommandActivity.this, command, VehicleCommandActivity.this.mode, mImei);
                            } else {
                                view.requestFocus();
                            }
                            commonPop.dismiss();
                        }
                    });

                });
                // setTextOne clears any listeners, so the click listener below must be attached
                // after it. The field is then made non-focusable, so a tap arrives as a click that
                // opens the time dialog instead of the keyboard.
                setTextOne("工作时间:", null, "00:00-23:59", InputType.TYPE_NULL, false, null);
                mEtContentOne.setOnClickListener(view -> new DateSelectorDialog(this, 3).dialogTime((atHour, atMinute) -> {
                    // The field text becomes the two dialog values joined by a hyphen. For S341,
                    // packageCommand sends this text unchanged.
                    mEtContentOne.setText(atHour + "-" + atMinute);
                    return null;
                }));
                mEtContentOne.setFocusable(false);
                setVisible(mLayoutTwo, View.GONE);
                setVisible(mTtvTipTwo, View.GONE);
            }
            // W21 sub-modes 0 and 1 take no input. Only the T1 tip of element 0 or 1 is shown, and
            // packageCommand sends a fixed string for each.
            case "mode_W21_0" -> {
                mTtvTipOne.setVisibility(View.VISIBLE);
                mTtvTipOne.setTitle("说明");
                mTtvTipOne.setContent(getHint(0, "T1"));
                setVisible(mLayoutOne, View.GONE);
                setVisible(mLayoutTwo, View.GONE);
            }
            case "mode_W21_1" -> {
                mTtvTipOne.setVisibility(View.VISIBLE);
                mTtvTipOne.setTitle("说明");
                mTtvTipOne.setContent(getHint(1, "T1"));
                setVisible(mLayoutOne, View.GONE);
                setVisible(mLayoutTwo, View.GONE);
            }
            case "mode_W21_2" -> {
                // The value is in hours and packageCommand multiplies it by 3600. The range 1 to
                // 3600 is enforced by the layout listener and by check().
                setTextOne("打点间隔:", "每隔x小时上报一次", "1", InputType.TYPE_CLASS_NUMBER, true, "(小时)");
                setVisible(mLayoutTwo, View.GONE);
            }
            case "mode_L346_0" -> {
                // The tip comes from the T1 entry of the matching element, and the literal "10" is
                // the starting value.
                setTextOne("间隔时间:", getHint(0, "T1"), "10", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
                setVisible(mLayoutTwo, View.GONE);
                setVisible(mTtvTipTwo, View.GONE);
            }
            case "mode_L346_1" -> {
                setTextOne("运动时上传间隔:", getHint(1, "T1"), "20", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
                // A second value of exactly 0 is accepted as it is by both the layout listener and
                // check(). Any other value must lie between 180 and 66400.
                setTextTwo("静止时上传间隔:", getHint(1, "T2"), "0", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
            }
            case "mode_370_0" -> {
                setTextOne("运动时上传间隔:", getHint(0, "T1"), "10", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
                setTextTwo("静止时上传间隔:", getHint(0, "T2"), "3600", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
            }
            case "mode_370_1" -> {
                // InputType.TYPE_NULL keeps the soft keyboard away, so the value comes only from
                // the time picker, formatted HH:mm.
                setTextOne("间距起始时间:", getHint(1, "T1"), "00:00", InputType.TYPE_NULL, false, null);
                // Returning false lets the EditText still handle the touch. The picker may be
                // requested on several events per tap, and showTimeSelector shows it only if it
                // is not already showing.
                mEtContentOne.setOnTouchListener((v, event) -> {
                    showTimeSelector();
                    return false;
                });
                setTextTwo("时间间隔:", getHint(1, "T2"), "24", InputType.TYPE_CLASS_NUMBER, true, "(小时)");
            }
            case "mode_371_0" -> {
                setTextOne("间隔时间:", getHint(0, "T1"), "600", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
                setVisible(mLayoutTwo, View.GONE);
                setVisible(mTtvTipTwo, View.GONE);
            }
            case "mode_371_1" -> {
                setTextOne("间隔时间:", getHint(1, "T1"), "20", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
                setVisible(mLayoutTwo, View.GONE);
                setVisible(mTtvTipTwo, View.GONE);
            }
            case "mode_740_0" -> {
                setTextOne("定时上传间隔:", getHint(0, "T1"), "10", InputType.TYPE_CLASS_NUMBER, true, "(秒)");
                setTextTwo("持续工作时间:", getHint(0, "T2"), "60", InputType.TYPE_CLASS_NUMBER, true, "(分钟)");
            }
            case "mode_740_1" -> {
                setTextOne("间距起始时间:", getHint(1, "T1"), "00:00", InputType.TYPE_NULL, false, null);
                mEtContentOne.setOnTouchListener((v, event) -> {
                    showTimeSelector();
                    return false;
                });
                // The interval is picked from intervalSpinnerList, and indexOf("24") selects index
                // 3.
                setTextTwo("时间间隔:", intervalSpinnerList, intervalSpinnerList.indexOf("24"), true, "(小时)");
            }
            case "mode_740_2" -> {
                // A null content clears the field. The alarm list is filled in by the clock screen
                // through onActivityResult.
                setTextOne("设置闹钟:", getHint(2, "T1"), null, InputType.TYPE_NULL, false, null);
                // The clock screen opens only on ACTION_DOWN, so one tap starts one screen.
                // Returning true consumes the whole gesture, so the field never takes focus or
                // shows a keyboard.
                mEtContentOne.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ARouterManager.jump2ClockActivity(VehicleCommandActivity.this, mEtContentOne.getText().toString(), 1);
                    }
                    return true;
                });
                setVisible(mLayoutTwo, View.GONE);
                setVisible(mTtvTipTwo, View.GONE);
            }
            case "mode_c1_0" -> {
                // check() accepts 10 to 500 steps here. No clamp runs while the user is editing
                // this sub-mode.
                setTextOne("步数:", getHint(0, "T1"), "50", InputType.TYPE_CLASS_NUMBER, true, "(步)");
                setVisible(mLayoutTwo, View.GONE);
            }
            case "mode_c1_1" -> {
                // The work time is kept as start-end text. packageCommand strips it and swaps its
                // halves to form the sleep window.
                setTextOne("工作时间:", null, "00:00-23:59", InputType.TYPE_NULL, false, null);
                mEtContentOne.setOnTouchListener((v, event) -> {
                    // The dialog opens on ACTION_DOWN. Returning false lets the EditText handle
                    // the rest of the touch.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        DateSelectorDialog dateSelectorDialog = new DateSelectorDialog(VehicleCommandActivity.this, 3);
                        dateSelectorDialog.dialogTime(((atHour, atMinute) -> {
                            mEtContentOne.setText(atHour + "-" + atMinute);
                            return null;
                        }));
                    }
                    return false;
                });
                // The frequency is picked from freqSpinnerList, and indexOf("10") preselects index
                // 0.
                setTextTwo("采集频率:", freqSpinnerList, freqSpinnerList.indexOf("10"), true, "(秒)");
            }
            default -> {
                setVisible(mRgMode, View.GONE);
                setVisible(mLayoutOne, View.GONE);
                setVisible(mLayoutTwo, View.GONE);
                setVisible(mTtvTipTwo, View.GONE);
            }
        }
    }

    /**
     * Installs two listeners on the content view. A click dismisses the popup held in popupWindow.
     * Each global layout pass, such as one caused by the keyboard opening or closing, also
     * dismisses it and then clamps the numeric fields that belong to the current selectMode.
     */
    private void setViewChangeListener() {
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        contentView.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        });

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // There is nothing to clamp before a selection exists.
            if (selectMode == null || selectMode.isEmpty()) return;
            switch (selectMode) {
                // A range call leaves a focused field's text alone, so a value is corrected only
                // after the user moves away from it. For mode_370_0, a first field left at 5
                // becomes 10, and an empty second field becomes 3600.
                case "mode_S341_0", "mode_S341_1", "mode_S341_2" -> {
                    range(etLbsInterval, 0, 60, 0);
                    range(etGpsInterval, 10, 18000, 30);
                }
                case "mode_W21_2" -> range(mEtContentOne, 1, 3600, 1);
                case "mode_370_0" -> {
                    range(mEtContentOne, 10, 3600, 10);
                    range(mEtContentTwo, 180, 86400, 3600);
                }
                case "mode_370_1" -> range(mEtContentTwo, 1, 72, 24);
                case "mode_371_0" -> range(mEtContentOne, 10, 86400, 600);
                case "mode_371_1" -> range(mEtContentOne, 10, 86400, 20);
                case "mode_740_0" -> {
                    range(mEtContentOne, 10, 1800, 10);
                    range(mEtContentTwo, 5, 43200, 60);
                }
                case "mode_L346_0" -> range(mEtContentOne, 10, 86400, 0);
                case "mode_L346_1" -> {
                    range(mEtContentOne, 10, 3600, 0);
                    // For L346_1 a second value of exactly 0 is not clamped, which matches the
                    // rule in check().
                    if (!"0".equals(mEtContentTwo.getText().toString())) {
                        range(mEtContentTwo, 180, 66400, 0);
                    }
                }
            }
        });
    }

    /**
     * Final validation before sending, using the same bounds as the layout clamp, plus mode_c1_0,
     * which only this method limits (10 to 500). Sub-modes that are not listed always pass: the
     * W21 fixed modes, the time and alarm sub-modes, and plain codes. Because && short-circuits, a
     * failing first field leaves the second one unchecked.
     */
    private Boolean check() {
        switch (selectMode) {
            case "mode_W21_2" -> {
                return checkRange(mEtContentOne, 1, 3600);
            }
            case "mode_370_0" -> {
                return checkRange(mEtContentOne, 10, 3600) && checkRange(mEtContentTwo, 180, 86400);
            }
            case "mode_370_1" -> {
                return checkRange(mEtContentTwo, 1, 72);
            }
            case "mode_371_0", "mode_371_1" -> {
                return checkRange(mEtContentOne, 10, 86400);
            }
            case "mode_740_0" -> {
                return checkRange(mEtContentOne, 10, 1800) && checkRange(mEtContentTwo, 5, 43200);
            }
            case "mode_S341_0", "mode_S341_1", "mode_S341_2" -> {
                return checkRange(etLbsInterval, 0, 60) && checkRange(etGpsInterval, 10, 18000);
            }
            case "mode_c1_0" -> {
                return checkRange(mEtContentOne, 10, 500);
            }
            case "mode_L346_0" -> {
                return checkRange(mEtContentOne, 10, 86400);
            }
            case "mode_L346_1" -> {
                String t2 = mEtContentTwo.getText().toString();
                // For L346_1 a second field of exactly "0" passes without a range check.
                return checkRange(mEtContentOne, 10, 3600) && ("0".equals(t2) || checkRange(mEtContentTwo, 180, 66400));
            }
        }
        return true;
    }

    /**
     * Builds the command string for the given selectMode from the current field texts; the
     * parameter hides the field of the same name. text1 is read once at the start and used by most
     * cases. A code containing mode with no case here produces a toast and null. Every other code
     * falls back to the command content stored on the selected list item.
     */
    private String packageCommand(String mode) {
        String text1 = mEtContentOne.getText().toString();
        switch (mode) {
            case "mode_W21_0" -> {
                return "KWSET,1,WORKMODE=0,FREQ=10#";
            }
            case "mode_W21_1" -> {
                return "KWSET,1,WORKMODE=0,FREQ=180#";
            }
            case "mode_W21_2" -> {
                // Row one holds hours, while the sent value is in seconds. Input 2 gives 7200 and
                // KWSET,1,WORKMODE=1,POSUPFREQ=7200#.
                int duration = Integer.parseInt(mEtContentOne.getText().toString()) * 3600;
                return "KWSET,1,WORKMODE=1,POSUPFREQ=" + duration + "#";
            }
            // Both codes use the same layout. Values 10 and 3600 give MODE,1,10,3600#.
            case "mode_370_0", "mode_740_0" -> {
                text1 = text1 + ",";
                String text2 = mEtContentTwo.getText().toString();
                return "MODE,1," + text1 + text2 + "#";
            }
            // A start of 00:00 with an interval of 24 gives MODE,2,00:00,24#.
            case "mode_370_1", "mode_740_1" -> {
                text1 = text1 + ",";
                String text2 = mEtContentTwo.getText().toString();
                return "MODE,2," + text1 + text2 + "#";
            }
            // Only the interval varies, and the trailing three values are fixed. An input of 600
            // gives MODE,1,600,1,1,1#.
            case "mode_371_0" -> {
                return "MODE,1," + text1 + ",1,1,1#";
            }
            // The three S341 variants differ only in the digit for the checked radio button, 0, 1
            // or 2. text1 is the work-time field, so the default gives PERIOD,1,1,0,00:00-23:59#.
            case "mode_S341_0" -> {
                return "PERIOD,1,1,0," + text1 + "#";
            }
            case "mode_S341_1" -> {
                return "PERIOD,1,1,1," + text1 + "#";
            }
            case "mode_S341_2" -> {
                return "PERIOD,1,1,2," + text1 + "#";

            }
            case "mode_371_1" -> {
                // An input of 20 gives MODE,2,20,1,1,0,1#.
                return "MODE,2," + text1 + ",1,1,0,1#";
            }
            case "mode_740_2" -> {
                // The number before the list is the count of comma-separated entries, so
                // 07:00,12:00 gives MODE,4,2,07:00,12:00#.
                String[] split = text1.split(",");
                return "MODE,4," + split.length + "," + text1 + "#";
            }
            case "mode_c1_0" -> {
                return "KWSET,1,WORKMODE=0,STEPSTH=" + text1 + "#";
            }
            case "mode_c1_1" -> {
                // Colons are removed and the two halves are swapped, so work time 00:00-23:59
                // becomes sleep time 2359-0000. With frequency 10 the result is
                // KWSET,1,WORKMODE=1,FREQ=10,SLEEPTIME=2359-0000#. The text must contain a hyphen
                // for split[1] to exist.
                text1 = text1.replace(":", "");
                String[] split = text1.split("-");
                text1 = split[1] + "-" + split[0];
                String text2 = mEtContentTwo.getText().toString();
                return "KWSET,1,WORKMODE=1,FREQ=" + text2 + ",SLEEPTIME=" + text1 + "#";
            }
            case "mode_L346_0" -> {
                return "MODE,1," + text1 + ",1,1,1#";
            }
            case "mode_L346_1" -> {
                String text2 = mEtContentTwo.getText().toString();
                // Values 20 and 0 give MODE,2,20,0,1,1,1,1#.
                return "MODE," + 2 + "," + text1 + "," + text2 + "," + 1 + "," + 1 + "," + 1 + ","
                        + 1 + "#";
            }
        }
        if (mode.contains("mode")) {
            ToastUtils.showByBackAtWhere(this, "当前版本不支持该设备类型");
            return null;
        }
        // Plain codes send the server-provided content of the item at selectPosition unchanged.
        return commandList.get(selectPosition).getCommandContent();
    }

    private void setVisible(@NonNull View view, int visible) {
        // The view is touched only when its visibility actually changes.
        if (view.getVisibility() != visible) {
            view.setVisibility(visible);
        }
    }

    /**
     * Clamps a field only when it does not have focus. Empty becomes defaultValue with a range
     * toast, below min becomes min, and above max becomes max, each with its own toast. Parsing as
     * a long lets inputs beyond int range, such as 99999999999, clamp to max. A focused field
     * keeps its text, and only its cursor moves to the end.
     */
    private void range(@NonNull EditText editText, int min, int max, int defaultValue) {
        String content = editText.getText().toString();
        if (!editText.hasFocus()) {
            if (content.isEmpty()) {
                editText.setText(String.valueOf(defaultValue));
                ToastUtils.show(this, "请输入范围" + min + " ~ " + max);
            } else {
                long value = Long.parseLong(content);
                if (value < min) {
                    editText.setText(String.valueOf(min));
                    ToastUtils.show(this, "限定最小值为" + min);
                } else if (value > max) {
                    editText.setText(String.valueOf(max));
                    ToastUtils.show(this, "限定最大值为" + max);
                }
            }
        }
        if (editText.hasFocus()) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Unlike range, this leaves an empty field empty. An out-of-range value is corrected but still
     * returns false, so the user sees the change before a second send. Text that is not a number
     * or that exceeds int range makes Integer.parseInt throw, and that is reported with the range
     * message.
     */
    private boolean checkRange(@NonNull EditText editText, int min, int max) {
        try {
            String content = editText.getText().toString();
            if (content.isEmpty()) {
                ToastUtils.show(this, "请输入范围" + min + " ~ " + max);
                return false;
            } else {
                int value = Integer.parseInt(content);
                if (value < min) {
                    editText.setText(String.valueOf(min));
                    ToastUtils.show(this, "限定最小值为" + min);
                    return false;
                } else if (value > max) {
                    editText.setText(String.valueOf(max));
                    ToastUtils.show(this, "限定最大值为" + max);
                    return false;
                }
            }
        } catch (Exception e) {
            ToastUtils.show(this, "请输入范围" + min + " ~ " + max);
            return false;
        }
        return true;
    }

    /**
     * Creates the picker on first use and afterwards only shows it when it is not already showing.
     * The picker therefore opens once even when several touch events arrive for one tap.
     */
    private void showTimeSelector() {
        if (timeDialog == null) {
            List<Integer> displayType = new ArrayList<>();
            displayType.add(3);
            displayType.add(4);
            timeDialog = new CardDatePickerDialog.Builder(this)
                    .setTitle("请选择时间")
                    .setDisplayType(displayType)
                    .setBackGroundModel(2)
                    .showBackNow(false)
                    .setPickerLayout(0)
                    .setDefaultTime(0L)
                    .showDateLabel(true)
                    .setWrapSelectorWheel(true)
                    .showFocusDateInfo(false)
                    .setOnChoose("确定", millisecond -> {
                        // The chosen instant is printed as hours and minutes in the device's
                        // default time zone, because the formatter is given no zone.
                        SimpleDateFormat form = new SimpleDateFormat("HH:mm");
                        mEtContentOne.setText(form.format(millisecond));
                        // Focus is dropped after a pick so the field does not stay focused.
                        if (mEtContentOne.hasFocus()) {
                            mEtContentOne.clearFocus();
                        }
                        return null;
                    })
                    .build();
        }
        if (!timeDialog.isShowing()) {
            timeDialog.show();
        }
    }

    /**
     * Prepares row one for a new sub-mode. It clears focus before replacing the text and removes
     * any touch or click listener left by the previous sub-mode, so callers that need a picker
     * must attach it after this call. setFocusableInTouchMode(true) also makes the field focusable
     * again after S341 turns that off. A null inputType keeps the previous type, and a null or
     * empty tip hides the tip view.
     */
    private void setTextOne(String title, String tip, String content, Integer inputType, boolean needUnit, String unit) {
        setVisible(mLayoutOne, View.VISIBLE);
        mTvTitleOne.setText(title);
        if (mEtContentOne.hasFocus()) {
            mEtContentOne.clearFocus();
        }
        mEtContentOne.setText(content);
        setVisible(mTvUnitOne, needUnit ? View.VISIBLE : View.GONE);
        mTvUnitOne.setText(unit);
        mEtContentOne.setOnTouchListener(null);
        mEtContentOne.setOnClickListener(null);
        mEtContentOne.setFocusableInTouchMode(true);
        if (inputType != null) {
            mEtContentOne.setInputType(inputType);
        }
        if (tip != null && !tip.isEmpty()) {
            mTtvTipOne.setVisibility(View.VISIBLE);
            mTtvTipOne.setContent(tip);
            return;
        }
        mTtvTipOne.setVisibility(View.GONE);
    }

    /**
     * Free-text form of row two. It also removes the arrow drawable that the list overload puts on
     * the field, and it resets both listeners. A null inputType keeps the previous type.
     */
    private void setTextTwo(String title, String tip, String content, Integer inputType, boolean needUnit, String unit) {
        setVisible(mLayoutTwo, View.VISIBLE);
        mTvTitleTwo.setText(title);
        mEtContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (mEtContentTwo.hasFocus()) {
            mEtContentTwo.clearFocus();
        }
        if (inputType != null) {
            mEtContentTwo.setInputType(inputType);
        }
        mEtContentTwo.setText(content);
        setVisible(mTvUnitTwo, needUnit ? View.VISIBLE : View.GONE);
        mEtContentTwo.setOnTouchListener(null);
        mEtContentTwo.setOnClickListener(null);
        mTvUnitTwo.setText(unit);
        if (tip != null && !tip.isEmpty()) {
            mTtvTipTwo.setVisibility(View.VISIBLE);
            mTtvTipTwo.setContent(tip);
            return;
        }
        mTtvTipTwo.setVisibility(View.GONE);
    }

    /**
     * Turns row two into a list picker. The field gets a 24 dp arrow at its end, shows the
     * preselected entry, uses TYPE_NULL so no keyboard opens, and opens the popup when the finger
     * lifts. The tip is always hidden.
     */
    private void setTextTwo(String title, ArrayList<String> list, int index, boolean needUnit, String unit) {
        setVisible(mLayoutTwo, View.VISIBLE);
        mTvTitleTwo.setText(title);
        Drawable drawable = getDrawable(R.drawable.arrow_down);
        int width = (int) SizeUtils.dp2px(24);
        int height = (int) SizeUtils.dp2px(24);
        drawable.setBounds(0, 0, width, height);
        mEtContentTwo.setCompoundDrawables(null, null, drawable, null);
        mEtContentTwo.setText(list.get(index));
        mEtContentTwo.setInputType(InputType.TYPE_NULL);
        // Returning false lets the EditText also handle the touch.
        mEtContentTwo.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showListPopup(list, mEtContentTwo);
            }
            return false;
        });
        setVisible(mTvUnitTwo, !needUnit ? View.GONE : View.VISIBLE);
        mTvUnitTwo.setText(unit);
        mTtvTipTwo.setVisibility(View.GONE);
    }

    /**
     * Appends one row to customLayout: a label, a list-picker field and a unit label. It returns
     * the field, whose initial text is the first list entry.
     */
    private EditText addViewOne(String text1, ArrayList<String> list, String unit) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) SizeUtils.dp2px(20);
        linearLayout.setPadding(0, padding, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tv = new TextView(this);
        tv.setText(text1);
        tv.setLayoutParams(params);
        linearLayout.addView(tv);
        EditText editText = new EditText(this);
        etListStyleSet(editText, list);
        linearLayout.addView(editText);
        TextView tv2 = new TextView(this);
        tv2.setText(unit);
        tv2.setLayoutParams(params);
        linearLayout.addView(tv2);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(linearLayout);
        return editText;
    }

    /**
     * Appends one row: a checkbox, two labels and a time field. It returns the checkbox at index 0
     * and the field at index 1. The field is not focusable, so a tap opens the time dialog, and
     * the two chosen values are written joined by a hyphen.
     */
    private ArrayList<View> addViewTwo(String text1, String text2) {
        ArrayList<View> viewArrayList = new ArrayList<>();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) SizeUtils.dp2px(20);
        linearLayout.setPadding(0, padding, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        CheckBox checkBox = new CheckBox(this);
        linearLayout.addView(checkBox);
        viewArrayList.add(checkBox);
        TextView tv = new TextView(this);
        tv.setText(text1);
        tv.setLayoutParams(params);
        linearLayout.addView(tv);
        TextView tv2 = new TextView(this);
        int dp2px = (int) SizeUtils.dp2px(10);
        tv2.setPadding(dp2px, 0, 0, 0);
        tv2.setText(text2);
        tv2.setLayoutParams(params);
        linearLayout.addView(tv2);
        EditText editText = new EditText(this);
        editTextSet(editText);
        editText.setOnClickListener(v1 -> new DateSelectorDialog(this, 3).dialogTime(((atHour, atMinute) -> {
            editText.setText(atHour + "-" + atMinute);
            return null;
        })));
        linearLayout.addView(editText);
        viewArrayList.add(editText);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(linearLayout);
        return viewArrayList;
    }

    /**
     * Appends one row: a label, a weighted and centred input with default text, hint and input
     * type, and a unit label. It returns the input so callers can read and clamp it later.
     */
    private EditText addViewThree(String tipOne, String tipTwo, String defaultV, String hint, Integer inputType) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) SizeUtils.dp2px(20);
        linearLayout.setPadding(0, padding, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this);
        tv.setText(tipOne);
        tv.setLayoutParams(params);
        linearLayout.addView(tv);

        EditText editText = new EditText(this);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        etParams.weight = 1;
        int dp2px = (int) SizeUtils.dp2px(5);
        editText.setPadding(dp2px, 0, dp2px, (int) SizeUtils.dp2px(2));
        editText.setTextSize(13f);
        editText.setText(defaultV);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setLayoutParams(etParams);
        editText.setGravity(Gravity.CENTER);
        linearLayout.addView(editText);

        TextView tv2 = new TextView(this);
        tv2.setText(tipTwo);
        tv2.setLayoutParams(params);
        linearLayout.addView(tv2);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(linearLayout);
        return editText;
    }

    /**
     * Adds a labelled switch row. Two declared fields of the switch, showIndicator and
     * checkedColor, are written by reflection. If the lookup or write fails, the exception is
     * ignored, an earlier successful write stays, and the rest keep their defaults.
     */
    private void addTextSwitch(String content, SwitchButton.OnCheckedChangeListener listener) {
        LinearLayout linearLayout = initLinearLayout();
        linearLayout.addView(initTextView(content, null));
        linearLayout.addView(initEmptyView());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        SwitchButton switchButton = new SwitchButton(this);
        switchButton.setLayoutParams(params);
        try {
            @SuppressLint("SoonBlockedPrivateApi")
            Field showIndicatorField = switchButton.getClass().getDeclaredField("showIndicator");
            showIndicatorField.setAccessible(true);
            showIndicatorField.set(switchButton, false);
            Field checkedColorField = switchButton.getClass().getDeclaredField("checkedColor");
            checkedColorField.setAccessible(true);
            checkedColorField.set(switchButton, getColor(R.color.c_ff1677ff));
        } catch (Exception ignored) {
        }
        switchButton.setOnCheckedChangeListener(listener);
        linearLayout.addView(switchButton);
    }

    /**
     * One row: a label, a spacer and a button at the end. resId may be null, which gives the blue
     * default background.
     */
    private void addTextButton(String content, String button, Integer resId, View.OnClickListener listener) {
        LinearLayout linearLayout = initLinearLayout();
        linearLayout.addView(initTextView(content, null));
        linearLayout.addView(initEmptyView());
        linearLayout.addView(initButton(button, resId, listener));
    }

    /**
     * Two-button selector whose left button starts blue. A tap gives the tapped button the blue
     * background and the other the grey one, then calls the matching listener method. initButton
     * is given null listeners because these handlers need both buttons to exist first.
     */
    private void addTextSelectButton(String content, String button1, String button2, CustomTitleView.OnItemSelectedListener listener) {
        LinearLayout linearLayout = initLinearLayout();
        linearLayout.addView(initTextView(content, null));
        linearLayout.addView(initEmptyView());
        Button btn1 = initButton(button1, R.drawable.shape_1677ff_5r, null);
        linearLayout.addView(btn1);
        Button btn2 = initButton(button2, R.drawable.shape_c1c1c1_5r, null);
        linearLayout.addView(btn2);
        btn1.setOnClickListener(v -> {
            btn1.setBackgroundResource(R.drawable.shape_1677ff_5r);
            btn2.setBackgroundResource(R.drawable.shape_c1c1c1_5r);
            listener.onLeftClick();
        });
        btn2.setOnClickListener(v -> {
            btn1.setBackgroundResource(R.drawable.shape_c1c1c1_5r);
            btn2.setBackgroundResource(R.drawable.shape_1677ff_5r);
            listener.onRightClick();
        });
    }

    private LinearLayout initLinearLayout() {
        return initLinearLayout(20);
    }

    /**
     * Creates a full-width horizontal row, centred vertically, with the given top padding in dp.
     * It adds the row to customLayout at once, so rows appear in creation order and callers fill
     * them afterwards.
     */
    private LinearLayout initLinearLayout(int padding) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(0, (int) SizeUtils.dp2px(padding), 0, 0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(linearLayout);
        return linearLayout;
    }

    /**
     * color is a resolved colour value, not a resource id. null keeps the text black.
     */
    private TextView initTextView(String content, Integer color) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this);
        tv.setText(content);
        tv.setTextColor(getColor(R.color.black));
        if (color != null) {
            tv.setTextColor(color);
        }
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * A zero-height view with weight 1 takes the free width and pushes the views added after it to
     * the row's end.
     */
    private View initEmptyView() {
        View emptyView = new View(this);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0);
        emptyParams.weight = 1;
        emptyView.setLayoutParams(emptyParams);
        return emptyView;
    }

    /**
     * A fixed 64 by 32 dp button with a 10 dp left margin and white text. A null drawable falls
     * back to the blue shape, a null text leaves it empty, and a null listener leaves it without a
     * click handler.
     */
    private Button initButton(String text, Integer drawable, View.OnClickListener listener) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) SizeUtils.dp2px(64),
                (int) SizeUtils.dp2px(32));
        params.setMargins((int) SizeUtils.dp2px(10), 0, 0, 0);

        Button button = new Button(this);
        button.setPadding(0, 0, 0, 0);
        if (text != null) {
            button.setText(text);
        }
        button.setTextColor(getColor(R.color.white));
        if (drawable != null) {
            button.setBackgroundResource(drawable);
        } else {
            button.setBackgroundResource(R.drawable.shape_1677ff_5r);
        }
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Red one-line tip in its own row, which has a smaller 10 dp top padding than ordinary rows.
     */
    private void setTipView(String content) {
        LinearLayout ll = initLinearLayout(10);
        ll.addView(initTextView(content, getColor(R.color.red)));
    }

    /**
     * Full-width button in a row padded 20 dp on every side and appended to customLayout. S341
     * uses it for its own upload action.
     */
    private Button addButton(String text, View.OnClickListener listener) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) SizeUtils.dp2px(20);
        linearLayout.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextColor(getColor(R.color.white));
        btn.setBackgroundResource(R.drawable.shape_21c8ff_2170ff_30dp);
        btn.setLayoutParams(params);
        btn.setElevation(1f);
        btn.setOnClickListener(listener);
        linearLayout.addView(btn);
        customLayout.setVisibility(View.VISIBLE);
        customLayout.addView(linearLayout);
        return btn;
    }

    /**
     * Styles a dynamic field as a list picker: it shows the first entry and an arrow, and a click
     * opens the choices.
     */
    private void etListStyleSet(EditText editText, ArrayList<String> list) {
        editTextSet(editText);
        editText.setText(list.get(0));
        Drawable drawable = getDrawable(R.drawable.arrow_down);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        editText.setOnClickListener((e -> showListPopup(list, editText)));
    }

    /**
     * Shared style for dynamic fields: weight 1 and small, centred text. The field is also made
     * non-focusable, so taps arrive as clicks for the picker listeners instead of opening the
     * keyboard.
     */
    private void editTextSet(EditText editText) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        int dp2px = (int) SizeUtils.dp2px(5);
        editText.setPadding(dp2px, 0, dp2px, (int) SizeUtils.dp2px(2));
        editText.setTextSize(13);
        editText.setFocusable(false);
        editText.setLayoutParams(params);
        editText.setGravity(Gravity.CENTER);
    }

    /**
     * Builds a new popup on each call that lists the given entries. Choosing one writes it into
     * editText and dismisses the popup. The popup is anchored below editText and moved up by 20
     * pixels.
     */
    private void showListPopup(ArrayList<String> list, EditText editText) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_command_time, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv = popupView.findViewById(R.id.rv_command_time);
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_command_time, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.setText(R.id.tv_command_time, s);
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            editText.setText(list.get(position));
            popupWindow.dismiss();
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(editText, 0, -20);
    }
}
