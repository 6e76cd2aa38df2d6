/*
 * Shows a form for creating or editing one temperature and humidity alarm setting and sends it
 * through SensorAlarmConfigViewModel. Edit mode is chosen when the intent carries a "licensePlate"
 * extra. In that mode the serialized request fills the fields and the plate field is locked.
 * Otherwise the plate picker offers vehicles that the view model loads into vehicleList. The
 * toolbar's save button validates the fields, writes them into the shared request and calls
 * editSensorSet or addSensorSet. The saveResultData observer shows the reply message and closes
 * the screen on code 200.
 */
package com.lanroza.tuhu.navigation.mine.setSensor

import android.text.SpannableString
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.CommonBatchBottomSheetDialog
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.view.EditView
import com.lanroza.tuhu.http.request.SetSensorRequest

/**
 * 功能   :  新增或编辑温湿度告警设置页面
 */
class AddOrEditSensorAlarmActivity : BaseFragmentActivity() {
    private lateinit var topBar: CommonToolbar
    private lateinit var etvLicensePlate: EditView//车牌
    private lateinit var etvMinTemperature: EditView//最小温度
    private lateinit var etvMaxTemperature: EditView//最大温度
    private lateinit var etvMinHumidity: EditView//最小湿度
    private lateinit var etvMaxHumidity: EditView//最大湿度
    private lateinit var etvAlarmTimes: EditView//告警发送次数
    private lateinit var etvAlarmStatus: EditView//告警状态
    private lateinit var sensorVM: SensorAlarmConfigViewModel
    /**
     * Set only in edit mode; it lets saving skip the vehicle-selection check.
     */
    private var isEdit = false//是否是编辑页面
    private val statusList = arrayListOf<CommonEntity>()//状态列表
    /**
     * Uses 0 for on and 1 for off; a new setting starts at 0.
     */
    private var status = 0//告警状态
    private val vehicleList = ArrayList<CommonEntity>()//车牌列表
    /**
     * Re-parsed from the field on every save tap; null means the field was empty.
     */
    private var times: Int? = null//告警发送次数
    /**
     * Replaced by the intent's object in edit mode; the plate picker fills vehicleIdList before
     * saving.
     */
    private var request = SetSensorRequest()


    override fun getLayoutId(): Int = R.layout.activity_add_or_edit_sensor_alarm

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        etvLicensePlate = findViewById(R.id.etv_license_plate)//车牌号
        etvMinTemperature = findViewById(R.id.etv_min_temp)//最低温度
        etvMaxTemperature = findViewById(R.id.etv_max_temp)//最高温度
        etvMinHumidity = findViewById(R.id.etv_min_humi)//最低湿度
        etvMaxHumidity = findViewById(R.id.etv_max_humi)//最大湿度

        etvAlarmTimes = findViewById(R.id.etv_alarm_times)//告警发送次数
        etvAlarmStatus = findViewById(R.id.etv_alarm_status)//告警状态
        // Edit mode depends only on the plate extra, and the "request" extra is then cast to
        // SetSensorRequest.
        if (intent?.getStringExtra("licensePlate") != null) {
            isEdit = true
            request = intent.getSerializableExtra("request") as SetSensorRequest
            // Copied so that saving without opening the status dialog keeps the stored state.
            status = request.status
            etvAlarmTimes.setCenterText(request.times.toString())
            //通知状态（0：开启，1：关闭）
            etvAlarmStatus.setCenterText(if (request.status == 0) "开启" else "关闭")
            // Null bounds are shown as empty fields, so unset humidity stays optional on save.
            etvMinTemperature.setCenterText(request.minTemperature?.toString() ?: "")
            etvMaxTemperature.setCenterText(request.maxTemperature?.toString() ?: "")
            etvMinHumidity.setCenterText(request.minHumidity?.toString() ?: "")
            etvMaxHumidity.setCenterText(request.maxHumidity?.toString() ?: "")
            etvLicensePlate.setCenterText(intent.getStringExtra("licensePlate"))
            // The plate is locked and its arrow hidden, and initLicensePlate is skipped, so an
            // edit can't change vehicles.
            etvLicensePlate.setIsInterceptTouch(true)
            etvLicensePlate.hiddenRight(true)
        } else {
            initLicensePlate()
        }
        initTopBar()
        initStatus()
    }

    override fun initViewModel() {
        sensorVM = getViewModel(SensorAlarmConfigViewModel::class.java, this)
        sensorVM.apply {
            // Every reply shows its message, but only code 200 closes the screen; other codes
            // leave the form for correction.
            saveResultData.observe(this@AddOrEditSensorAlarmActivity, Observer {
                ToastUtils.show(this@AddOrEditSensorAlarmActivity, it.msg)
                if (it.code == 200) {
                    finish()
                }
            })
            //请求车辆列表
            getRemainingVehicleList()
            //车辆列表数据
            vehicleListData.observe(this@AddOrEditSensorAlarmActivity, Observer {
                // Cleared first so a repeated emission replaces the list rather than appending;
                // null or empty data leaves it empty.
                vehicleList.clear()
                it?.data?.takeIf { list -> list.isNotEmpty() }?.run {
                    forEach { bean ->
                        vehicleList.add(CommonEntity(bean.licensePlate, bean.id))
                    }
                }
            })
        }
    }

    /**
     * 告警状态选择
     */
    private fun initStatus() {
        // The row order sets the index mapping: tapping index 1 shows "关闭" and sets status to 1.
        statusList.run {
            //通知状态（0：开启，1：关闭）
            add(CommonEntity("开启", "0"))
            add(CommonEntity("关闭", "1"))
        }
        etvAlarmStatus.setOnEditItemViewClickListener {
            //状态
            CommonBottomSheetDialog(
                this@AddOrEditSensorAlarmActivity,
                "请选择状态",
                statusList
            ).apply {
                // The id string is parsed to an Int, so each entry's id must be numeric.
                setOnItemClickListener { _, _, i ->
                    etvAlarmStatus.setCenterText(statusList[i].name.toString())
                    status = statusList[i].id.toInt()
                    dismiss()
                }
            }.show()
        }
    }

    /**
     * 车牌号初始化
     */
    private fun initLicensePlate() {
        etvLicensePlate.setOnEditItemViewClickListener {
            //车牌
            CommonBatchBottomSheetDialog(
                this@AddOrEditSensorAlarmActivity,
                "请选择车牌号",
                vehicleList
            ).apply {
                setOnResultListener {
                    // Each chosen name gets a trailing comma, so picking plates A then B shows
                    // "A,B,"; the ids are collected in the same order.
                    var licensePlate = ""
                    val list = arrayListOf<String>()
                    it.forEach { item ->
                        licensePlate += "${item.name},"
                        list.add(item.id)
                    }
                    // An empty string means nothing was picked, so the dialog stays open and the
                    // request is unchanged.
                    if (licensePlate.isEmpty()) {
                        ToastUtils.show(
                            this@AddOrEditSensorAlarmActivity,
                            "请选择车辆"
                        )
                        return@setOnResultListener
                    }

                    etvLicensePlate.setCenterText(licensePlate)
                    // Overwrites any earlier selection rather than merging with it.
                    request.vehicleIdList = list
                    dismiss()
                }
            }.show()
        }
    }

    /**
     * topBar初始化
     */
    private fun initTopBar() {
        topBar.init(this, "温湿度告警设置")
        topBar.setRightTitleText("保存")
        topBar.setRightTitleClickListener {
            // toInt needs the field to hold a plain integer.
            times = if (etvAlarmTimes.text.isNotEmpty()) etvAlarmTimes.text.toInt() else null
            //温度判空
            if (TextUtils.isEmpty(etvMinTemperature.text)) {
                ToastUtils.showByBackAtWhere(this, "最低温度不能为空")
                return@setRightTitleClickListener
            }
            if (TextUtils.isEmpty(etvMaxTemperature.text)) {
                ToastUtils.showByBackAtWhere(this, "最高温度不能为空")
                return@setRightTitleClickListener
            }
            val minTemperature = etvMinTemperature.text.toInt()
            val maxTemperature = etvMaxTemperature.text.toInt()

            // Equal values are rejected too, e.g. a minimum of 5 and a maximum of 5.
            if (minTemperature >= maxTemperature) {
                ToastUtils.showByBackAtWhere(this@AddOrEditSensorAlarmActivity, "最低温度不能高于最高温度")
                return@setRightTitleClickListener
            }
            //告警发送次数判空
            if (times == null || (times!! < 1 || times!! > 10)) {
                ToastUtils.showByBackAtWhere(
                    this@AddOrEditSensorAlarmActivity,
                    SpannableString("告警发送次数超出范围,请选择1~10内数据")
                )
                return@setRightTitleClickListener

            }


            // Humidity is optional; the bounds are compared only when both are filled, so a
            // minimum of 30 with an empty maximum passes.
            val minHumidity = etvMinHumidity.text.run { if (isNotEmpty()) toInt() else null }
            val maxHumidity = etvMaxHumidity.text.run { if (isNotEmpty()) toInt() else null }

            if (minHumidity != null && maxHumidity != null) {
                if (minHumidity >= maxHumidity) {
                    ToastUtils.showByBackAtWhere(this@AddOrEditSensorAlarmActivity, "最低湿度不能高于最高湿度")
                    return@setRightTitleClickListener
                }
            }

            // Only new settings need vehicles, since edit mode keeps the vehicles already in the
            // loaded request.
            if (!isEdit && request.vehicleIdList.isNullOrEmpty()) {
                ToastUtils.showByBackAtWhere(this@AddOrEditSensorAlarmActivity, "请选择车辆")
                return@setRightTitleClickListener
            }
            // Fields are written only after every check passes, so a refused save leaves the
            // request as it was.
            request.minTemperature = minTemperature
            request.maxTemperature = maxTemperature
            request.minHumidity = minHumidity
            request.maxHumidity = maxHumidity
            // This is non-null here because the range check above returned when times was null.
            request.times = times!!
            request.status = status


            // The outcome comes back asynchronously through saveResultData, observed in
            // initViewModel.
            if (isEdit) {
                sensorVM.editSensorSet(request)
            } else {
                sensorVM.addSensorSet(request)
            }
        }
    }


}
