/*
 * Bottom-sliding popup for picking a query range, reported to the caller through
 * OnDateSelectedListener. The title view switches between calendar mode and time mode; in time
 * mode the ll_pick_by_time and ll_verify rows are shown. Tapping a calendar day or the three
 * quick-day buttons reports that whole day at once, from 00:00:00 to 23:59:59, and dismisses. In
 * time mode, the start and end fields each open a CardDatePickerDialog, and btn_selected checks
 * the pair before reporting it. setTime can preload both the calendar selection and the start/end
 * fields.
 */
package com.lanroza.tuhu.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.lib_base.utils.LogUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonCalendarView;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.lib_base.view.calendarview.MyCalendar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ARouterManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ShowTimePop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Receives the chosen range; selectedByDate is true for whole-day picks from setSelectTime and
     * false for the start/end pair from btn_selected.
     */
    public interface OnDateSelectedListener {
        void onSelected(String startTime, String endTime, Boolean selectedByDate);
    }

    /**
     * Text shown after the field prefixes and passed to the listener; an empty mStartTime blocks
     * opening the end picker.
     */
    private String mStartTime, mEndTime;
    /**
     * Epoch milliseconds of the start/end picks, used only for the order and 48-hour checks; null
     * until a picker or setTime fills them.
     */
    private Long mStartTimeL, mEndTimeL;
    private OnDateSelectedListener mOnDateSelectedListener;
    /**
     * Passed to setDisplayType for each picker dialog; initData fills it with 0 through 5, one
     * entry per label in setLabelText.
     */
    private List<Integer> disPlayList = new ArrayList<>();
    private boolean isSelectedByDate = true;
    /**
     * Years back the picker may reach; 0 selects the fixed 180-day window in setDateDialog.
     */
    private int limitYear = 0;

    private RelativeLayout mRlGoto;
    private LinearLayout mLlVerify;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mBtnSelected;
    private TextView mTvCancel;
    private TextView mTvGoto;
    private LinearLayout mLlDate;
    private CommonCalendarView mCommonCalendarView;
    private LinearLayout mLlPickByTime;
    private CustomTitleView customTitleView;
    private TextView mTvPreDay;
    private TextView mTvYesterday;
    private TextView mTvToday;

    /**
     * Passed to ARouterManager.jump2AddValueActivity from the tv_goto click; null unless setImei
     * ran.
     */
    private String imei;

    /**
     * Whole-day bounds rebuilt on every setSelectTime; the constructor seeds them with today.
     */
    private String mStartDate;
    private String mEndDate;

    public ShowTimePop(Activity activity) {
        super(activity);
        setContentView(createPopupById(R.layout.show_trace_time_popup));

        mRlGoto = findViewById(R.id.rl_goto);

        mLlVerify = findViewById(R.id.ll_verify);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mBtnSelected = findViewById(R.id.btn_selected);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvGoto = findViewById(R.id.tv_goto);
        mLlDate = findViewById(R.id.ll_date);
        mCommonCalendarView = findViewById(R.id.commonCalendarView);
        mLlPickByTime = findViewById(R.id.ll_pick_by_time);
        customTitleView = findViewById(R.id.custom_title_view);
        mTvPreDay = findViewById(R.id.tv_preDay);
        mTvYesterday = findViewById(R.id.tv_yesterday);
        mTvToday = findViewById(R.id.tv_today);
        mTvPreDay.setOnClickListener(this);
        mTvYesterday.setOnClickListener(this);
        mTvToday.setOnClickListener(this);
        mTvGoto.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mBtnSelected.setOnClickListener(this);
        mStartDate = TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()) + " 00:00:00";
        mEndDate = TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()) + " 23:59:59";

        // The goto row stays hidden until setImei supplies the value its click needs.
        mRlGoto.setVisibility(View.GONE);
        setPopupGravity(Gravity.BOTTOM);

        initData();

        // Starts hidden for calendar mode; only onRightClick shows the row holding the confirm
        // button.
        mLlVerify.setVisibility(View.GONE);
        customTitleView.setTitle("按日期查询", "按时间查询");
        customTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {

            @Override
            public void onLeftClick() {
                mLlPickByTime.setVisibility(View.GONE);
                mCommonCalendarView.setVisibility(View.VISIBLE);

                mLlVerify.setVisibility(View.GONE);
            }

            @Override
            public void onRightClick() {
                mLlPickByTime.setVisibility(View.VISIBLE);
                mCommonCalendarView.setVisibility(View.GONE);

                mLlVerify.setVisibility(View.VISIBLE);
            }
        });


        // A tapped calendar day takes the same whole-day path as the quick buttons.
        mCommonCalendarView.setOnDateSelectedListener(new CommonCalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                setSelectTime(date);
            }
        });
    }

    private void initData() {
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
        disPlayList.add(2);
        disPlayList.add(3);
        disPlayList.add(4);
        disPlayList.add(5);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    public void setOnMonthChangeListener(CommonCalendarView.OnMonthChangeListener listener) {
        mCommonCalendarView.setOnMonthChangeListener(listener);
    }

    /**
     * Also reveals the goto row, so call this before showing the popup if that row is wanted.
     */
    public void setImei(String imei) {
        this.imei = imei;
        mRlGoto.setVisibility(View.VISIBLE);
    }

    public void showScheme(Map<String, MyCalendar> map) {
        mCommonCalendarView.setScheme(map);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_preDay){
            setSelectTime(TimeUtils.getPrePreDay());
        }else if (v.getId() == R.id.tv_yesterday){
            setSelectTime(TimeUtils.getYesterday());
        }else if (v.getId() == R.id.tv_today){
            setSelectTime(TimeUtils.currentDate());
        }else if (v.getId() == R.id.tv_cancel){
            dismiss();
        }else if (v.getId() == R.id.tv_goto) {
            ARouterManager.jump2AddValueActivity(imei);
        } else if (v.getId() == R.id.tv_start_date) {
            // The prefix is removed and trim drops the padding spaces added in the lambda below,
            // so the picker opens on the time already shown; changing the label text here or below
            // breaks that round trip.
            setDateDialog("请选择开始时间", TimeUtils.str2Date(mTvStartDate.getText().toString().replace("开始时间：", "").trim(),
                    TimeUtils.FORMAT), aLong -> {
                mStartTimeL = aLong;
                isSelectedByDate = false;
                mStartTime = TimeUtils.millisecondToString(aLong);
                mTvStartDate.setText("开始时间：     " + mStartTime);
                // Returns null to satisfy Function1<..., Unit> from Java.
                return null;
            });
        } else if (v.getId() == R.id.tv_end_date) {
            // Requires a start first, from the start picker or from setTime.
            if (TextUtils.isEmpty(mStartTime)) {
                ToastUtils.showByBackAtWhere(getContext(), "请选择开始时间");
                return;
            }
            setDateDialog("请选择结束时间", TimeUtils.str2Date(mTvEndDate.getText().toString().replace("结束时间：", "").trim(),
                    TimeUtils.FORMAT), aLong -> {
                mEndTimeL = aLong;
                mEndTime = TimeUtils.millisecondToString(aLong);
                isSelectedByDate = false;
                mTvEndDate.setText("结束时间：     " + TimeUtils.millisecondToString(aLong));
                return null;
            });
        } else if (v.getId() == R.id.btn_selected) {
            // Checks in order: both set, start not after end, span at most 48 * 60 * 60 * 1000 =
            // 172,800,000 ms; a span of exactly 48 hours still passes.
            if (mStartTimeL == null || mEndTimeL == null) {
                ToastUtils.showByBackAtWhere(getContext(), "请选择查询日期");
                return;
            }
            if (mStartTimeL > mEndTimeL) {
                ToastUtils.showByBackAtWhere(getContext(), "结束时间不能早于开始时间");
                return;
            }
            //不能超过48小时
            if (mEndTimeL - mStartTimeL > 48 * 60 * 60 * 1000L) {
                ToastUtils.showByBackAtWhere(getContext(), "单次查询不能超过48小时");
                return;
            }
            // Nothing is reported or dismissed when no listener is set; checkEmptyOrNull also
            // checks the strings, which can diverge from the millis.
            if (mOnDateSelectedListener != null && checkEmptyOrNull(mStartTime, mEndTime)) {
                mOnDateSelectedListener.onSelected(mStartTime, mEndTime, false);
                dismiss();
            }
        }
    }

    /**
     * Builds the whole day from a date string such as a calendar tap; with no listener or a null
     * date it neither reports nor dismisses.
     */
    private void setSelectTime(String selectedDate) {
        if (mOnDateSelectedListener != null && selectedDate != null) {
            isSelectedByDate = true;
            mStartDate = selectedDate + " 00:00:00";
            mEndDate = selectedDate + " 23:59:59";
            mOnDateSelectedListener.onSelected(mStartDate, mEndDate, isSelectedByDate);
            dismiss();
        }
    }

    private void setDateDialog(String title, Date selectedDate,
                               Function1<? super Long, Unit> function) {

        long currentTimeMillis = System.currentTimeMillis();
        long minTime;
        if (limitYear == 0) {
            // 180 * 24 * 60 * 60 * 1000L = 15,552,000,000 ms before now; the L suffix keeps the
            // product in long arithmetic.
            minTime = currentTimeMillis - 180 * 24 * 60 * 60 * 1000L;
        } else {
            // Calendar.add moves back whole years; for example, limitYear 2 gives the same time of
            // day two years earlier.
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(new Date(currentTimeMillis));
            startDate.add(Calendar.YEAR, -limitYear);
            minTime = startDate.getTimeInMillis();
        }
        // A null Date, for example from unparsable field text, leaves the default time at 0.
        long selectedTime = 0;
        if (selectedDate != null) {
            selectedTime = selectedDate.getTime();
        }
        // The picker is bounded from minTime to now, so future times cannot be chosen; the chosen
        // millis go to function.
        new CardDatePickerDialog.Builder(getContext())
                .setTitle(title)
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setMaxTime(currentTimeMillis)
                .setPickerLayout(0)
                .setMinTime(minTime)
                .setDefaultTime(selectedTime)
                .showDateLabel(true)
                .setWrapSelectorWheel(false)
                .showFocusDateInfo(false)
                .setLabelText("年", "月", "日", "时", "分", "秒")
                .setOnChoose("确定", function)
                .build()
                .show();
    }


    /**
     * Also limits the calendar; setDateDialog reads limitYear each time it opens, so later dialogs
     * use the new value.
     */
    public void setLimitYear(int limitYear) {
        this.limitYear = limitYear;
        if (mCommonCalendarView != null) {
            mCommonCalendarView.setLimit(limitYear);
        }
    }

    /**
     * Preloads the popup; start must begin with a yyyy-MM-dd date for the calendar selection, and
     * both values are needed for the time fields.
     */
    public void setTime(String start, String end) {
        if (start != null){
            //根据开始时间设置默认选中
            try{
                // A start shorter than ten characters or with non-numeric parts throws; the
                // exception is logged and the time fields are still set below.
                String[] split = start.substring(0, 10).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int date = Integer.parseInt(split[2]);
                mCommonCalendarView.selectDate(year,month,date);
            }catch (Exception e){
                LogUtils.error(e.getMessage());
            }
        }
        // Sets strings and millis together so btn_selected can confirm without reopening the
        // pickers.
        if (start != null && end != null) {
            this.mStartTime = start;
            mStartTimeL = TimeUtils.getLongTime(start);
            this.mEndTime = end;
            mEndTimeL = TimeUtils.getLongTime(end);
            mTvStartDate.setText("开始时间：     " + mStartTime);
            mTvEndDate.setText("结束时间：     " + mEndTime);
        }
    }

    /**
     * True only when both strings are non-empty; otherwise shows the same toast as the
     * missing-millis check.
     */
    private boolean checkEmptyOrNull(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastUtils.showByBackAtWhere(getContext(), "请选择查询日期");
            return false;
        }
        return true;
    }

    /**
     * Without a listener, neither path reports or dismisses.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.mOnDateSelectedListener = onDateSelectedListener;
    }
}
