/*
 * Shows a bottom popup with start and end fields. Tapping a field opens a CardDatePickerDialog
 * that is limited to the fields of the chosen type and to minTime and maxTime, then stores the
 * picked millis and its formatted text. dialogTime installs the confirm check and shows the popup
 * while dimming the activity window. Confirm passes both strings on only when both parse with the
 * format and start is strictly before end.
 */
package com.lanroza.lib_base.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.lanroza.lib_base.R
import com.lanroza.lib_base.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date

class DateSelectorDialog(val activity: Activity, val type: Int) {
    /**
     * These hold the millis of the current picks and are 0 until a value is picked or set. They
     * also seed the picker's default.
     */
    private var startL: Long = 0L
    private var endL: Long = 0L
    /**
     * This is the text shown in the field, and confirm parses it to decide whether a value was
     * chosen.
     */
    private var startTime: String = ""
    private var endTime: String = ""
    private lateinit var dateFormat: SimpleDateFormat
    /**
     * These are the picker field indices for setDisplayType. Per the comments in setType, 0 to 5
     * run from year to second.
     */
    private lateinit var disPlayList: List<Int>
    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView
    private lateinit var tvSure: TextView
    private lateinit var tvCancel: TextView
    private lateinit var popupWindow: PopupWindow
    /**
     * This is read each time a picker is built, so later changes apply to later picks. By default
     * it is the construction time.
     */
    var maxTime: Long = System.currentTimeMillis()
    var minTime: Long = 0
    companion object {
        const val TYPE_yyyyMMddHHmmss = 0
        const val TYPE_yyyyMMdd = 1
        const val TYPE_HHmmss = 2
        const val TYPE_HHmm = 3
    }

    /**
     * setType runs first so the format and field list exist before any picker or confirm can use
     * them.
     */
    init {
        setType(type)
        initSelector()
    }

    private fun initSelector() {
        val layout = activity.layoutInflater.inflate(R.layout.layout_date_selector, null)
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvStartDate = layout.findViewById(R.id.tv_start_date)
        tvEndDate = layout.findViewById(R.id.tv_end_date)
        tvSure = layout.findViewById(R.id.tv_sure)
        tvCancel = layout.findViewById(R.id.tv_cancel)
        // The callback updates the millis and the text together, so the confirm check sees
        // matching values.
        tvStartDate.setOnClickListener {
            selectTime("请选择开始时间", startL) {
                startL = it
                startTime = longToTime(it)
                tvStartDate.text = startTime
            }
        }
        tvEndDate.setOnClickListener {
            selectTime("请选择结束时间", endL) {
                endL = it
                endTime = longToTime(it)
                tvEndDate.text = endTime
            }
        }
        // Alpha is restored here on every dismiss path: outside touch, cancel, or a successful
        // confirm.
        popupWindow.setOnDismissListener {
            val lp = activity.window.attributes
            lp.alpha = 1f
            activity.window.attributes = lp
        }
        tvCancel.setOnClickListener {
            popupWindow.dismiss()
            activity.window.attributes.alpha = 1f
        }
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = layout
    }

    /**
     * Each call replaces the previous confirm handler and shows the popup again.
     */
    fun dialogTime(sureListener: (String, String) -> Unit) {
        tvSure.setOnClickListener {
            // Text that does not parse means "not chosen", so an empty or bad
            // default counts as empty.
            if (runCatching { dateFormat.parse(startTime) }.isFailure||runCatching { dateFormat.parse(endTime) }.isFailure) {
                ToastUtils.show(activity, "起止时间不能为空")
                return@setOnClickListener
            }
            // Equal values are rejected. For example, with TYPE_HHmm, picking 09:00 for both start
            // and end fails.
            if (startL >= endL) {
                ToastUtils.show(activity, "结束时间要大于开始时间")
                return@setOnClickListener
            }
            sureListener(startTime, endTime)
            // The popup is dismissed only on success, so a validation error leaves it open for
            // correction.
            popupWindow.dismiss()
        }
        // The window is dimmed to 0.7 each time the popup is shown. The dismiss
        // listener restores it.
        val lp = activity.window.attributes
        lp.alpha = 0.7f
        activity.window.attributes = lp
        popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * This replaces the cancel handler set in initSelector. Window alpha is still restored by the
     * dismiss listener.
     */
    fun setDismissListener(title: String, listener: () -> Unit) {
        tvCancel.text = title
        tvCancel.setOnClickListener {
            listener()
            popupWindow.dismiss()
        }
    }

    /**
     * Call this after construction, since it writes to the views created in initSelector. Text
     * that does not parse sets the millis to 0.
     */
    fun setDefaultTime(startTime: String, endTime: String) {
        this.startTime=startTime
        this.endTime=endTime
        tvStartDate.text=startTime
        tvEndDate.text=endTime
        startL=timeToLong(startTime)
        endL=timeToLong(endTime)
    }

    /**
     * Each branch sets both dateFormat and disPlayList. Any other type leaves both unset.
     */
    private fun setType(type: Int) {
        when (type) {
            TYPE_yyyyMMddHHmmss -> {
                dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // 年 月 日 时 分 秒
                disPlayList = mutableListOf(
                    0,
                        1,
                        2,
                        3,
                        4,
                        5
                )
            }
            TYPE_yyyyMMdd -> {
                dateFormat = SimpleDateFormat("yyyy-MM-dd")
                //只显示 年 月 日 的 选择，其他 不需要
                disPlayList = mutableListOf(
                        0,
                        1,
                        2
                )
            }
            TYPE_HHmmss -> {
                dateFormat = SimpleDateFormat("HH:mm:ss")
                //只显示 时 分 秒 的 选择，其他 不需要
                disPlayList = mutableListOf(
                        3,
                        4,
                        5
                )
            }
            TYPE_HHmm -> {
                dateFormat = SimpleDateFormat("HH:mm")
                //只显示 时 分 的 选择，其他 不需要
                disPlayList = mutableListOf(
                        3,
                        4
                )
            }
            else -> return
        }
    }

    /**
     * minTime and maxTime are read when the picker is built. defaultTime is the current millis of
     * the field being edited.
     */
    private fun selectTime(title: String, defaultTime: Long, listener: (Long) -> Unit) {
        CardDatePickerDialog.Builder(activity).setTitle(title)
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setPickerLayout(0)
                .setDefaultTime(defaultTime)
                .setMinTime(minTime)
                .setMaxTime(maxTime)
                .showDateLabel(true)//Whether to show the word of date label
                .setWrapSelectorWheel(false)//Whether the date can be selected from the first date
                .showFocusDateInfo(false)//Whether to show the focus date
                .setLabelText("年", "月", "日", "时", "分", "秒")
                .setOnChoose("确定") {
                    listener(it)
                }.build().show()
    }

     /**
      * A parse failure yields 0.
      */
     fun timeToLong(time: String): Long {
        return try {
            // Parsing uses the default time zone. For time-only formats the result falls on the
            // epoch date, so in UTC "01:00" with TYPE_HHmm gives 3600000.
            dateFormat.parse(time).time
        } catch (e: Exception) {
            0L
        }
    }

     fun longToTime(time: Long): String {
        return try {
            // Only the fields in the pattern are kept. For example, with TYPE_yyyyMMdd the time of
            // day is dropped from the text.
            dateFormat.format(Date(time))
        } catch (e: Exception) {
            ""
        }
    }
}
