/*
 * Runs the screen that adds or edits a parking alarm. If the launching intent carries a
 * "licensePlate" extra, the screen is in edit mode: it prefills the interval, count and status
 * from a serialized ParkingAlarmRequest and locks the plate field. Otherwise the plate field opens
 * a multi-select sheet filled from the view model's remaining-vehicle list. The status is picked
 * from a two-entry sheet. The toolbar's save action checks the interval, the count and the status
 * in turn, writes them into the shared request and calls edit or add. The screen closes once the
 * save result reports code 200.
 */
package com.lanroza.tuhu.navigation.mine.activity

import android.text.SpannableString
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.CommonBatchBottomSheetDialog
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.view.EditView
import com.lanroza.tuhu.http.request.ParkingAlarmRequest
import com.lanroza.tuhu.navigation.mine.viewmodel.ParkingAlarmViewModel

class AddOrEditParkingAlarmActivity : BaseFragmentActivity() {

    private lateinit var topBar: CommonToolbar
    private lateinit var parkingAlarmVM: ParkingAlarmViewModel
    private lateinit var etvLicensePlate: EditView
    private lateinit var etvAlarmInterval: EditView
    private lateinit var etvAlarmTimes: EditView
    private lateinit var etvAlarmStatus: EditView

    //车辆列表
    private val vehicleList = ArrayList<CommonEntity>()
    /**
     * The ids "0" and "1" are later parsed to Int and become the status, so 0 means on and 1 means
     * off.
     */
    private val statusList = ArrayList<CommonEntity>()

    /**
     * Null means not yet set; saving requires all three to be non-null.
     */
    private var interval: Int? = null
    private var times: Int? = null
    private var status: Int? = null
    private var isEdit = false
    /**
     * This one request object is shared: edit mode replaces it with the intent's copy, the plate
     * sheet sets its vehicle ids, and save fills in the remaining fields before sending it.
     */
    private var request = ParkingAlarmRequest()

    override fun getLayoutId(): Int {
        return R.layout.activity_add_or_edit_parking_alarm
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        etvLicensePlate = findViewById(R.id.etv_license_plate)
        etvAlarmInterval = findViewById(R.id.etv_alarm_interval)
        etvAlarmTimes = findViewById(R.id.etv_alarm_times)
        etvAlarmStatus = findViewById(R.id.etv_alarm_status)

        // The licensePlate extra alone selects edit mode, and the "request" extra is then cast
        // with no check, so callers must pass both together.
        if (intent?.getStringExtra("licensePlate") != null) { //编辑模式
            isEdit = true
            request = intent.getSerializableExtra("request") as ParkingAlarmRequest
            if (request.alarmInterval != null) {
                interval = request.alarmInterval
                etvAlarmInterval.setCenterText(interval.toString())
            }
            if (request.times != null) {
                times = request.times
                etvAlarmTimes.setCenterText(times.toString())
            }
            if (request.status != null) {
                status = request.status
                // A status of 0 shows as on and any other value shows as off, matching the ids in
                // statusList.
                etvAlarmStatus.setCenterText(if (status == 0) "开启" else "关闭")
            }
            etvLicensePlate.setCenterText(intent.getStringExtra("licensePlate"))
            // Edit mode never calls initLicensePlate, so the plate has no sheet listener, and the
            // request keeps the vehicle ids it arrived with.
            etvLicensePlate.setIsInterceptTouch(true)
            etvLicensePlate.hiddenRight(true)
        } else {
            initLicensePlate()
        }
        initTopBar()
        initStatus()
    }

    override fun initViewModel() {
        parkingAlarmVM = getViewModel(ParkingAlarmViewModel::class.java, this)
        // Any code other than 200 leaves the screen open, so the user can retry.
        parkingAlarmVM.saveResultData.observe(this) {
            if (it.code == 200) {
                finish()
            }
        }
        parkingAlarmVM.getRemainingVehicleList()
        parkingAlarmVM.vehicleListData.observe(this) {
            // The list is cleared on every emission, so a null or empty result leaves the plate
            // sheet with no choices.
            vehicleList.clear()
            if (it != null && it.data?.isNotEmpty() == true) {
                it.data?.forEach { bean ->
                    vehicleList.add(CommonEntity(bean.licensePlate, bean.id))
                }
            }
        }
    }

    private fun initStatus() {
        statusList.add(CommonEntity("开启", "0"))
        statusList.add(CommonEntity("关闭", "1"))
        etvAlarmStatus.setOnEditItemViewClickListener {
            val bottomSheetDialog = CommonBottomSheetDialog(this, "请选择状态", statusList)
            bottomSheetDialog.setOnItemClickListener { _, _, position ->
                etvAlarmStatus.setCenterText(statusList[position].name.toString())
                status = statusList[position].id.toInt()
                bottomSheetDialog.dismiss()
            }
            bottomSheetDialog.show()
        }
    }

    private fun initLicensePlate() {
        etvLicensePlate.setOnEditItemViewClickListener {
            val bottomSheetDialog = CommonBatchBottomSheetDialog(this, "请选择车牌号", vehicleList)
            bottomSheetDialog.setOnResultListener { dataList ->
                var plateNumbers = ""
                val idList = ArrayList<String>()
                dataList.forEach { dialogEntity ->
                    plateNumbers = "$plateNumbers${dialogEntity.name},"
                    idList.add(dialogEntity.id)
                }
                if (plateNumbers.isEmpty()) {
                    ToastUtils.show(this, "请选择车辆")
                } else {
                    etvLicensePlate.setCenterText(plateNumbers)
                    // Only the ids reach the request; the comma-joined text is for display only.
                    request.vehicleIdList = idList
                    bottomSheetDialog.dismiss()
                }
            }
            bottomSheetDialog.show()
        }
    }

    private fun initTopBar() {
        topBar.init(this, "停留告警设置")
        topBar.setRightTitleText("保存")
        topBar.setRightTitleClickListener {
            interval = if (etvAlarmInterval.text.isNotEmpty()) etvAlarmInterval.text.toInt() else null
            // The accepted range is inclusive, 5 to 360: for example, 5 passes and 4 or 361 is
            // rejected. The checks run in order, so only the first failure shows a toast.
            if (interval == null || interval!! < 5 || interval!! > 360) {
                ToastUtils.showByBackAtWhere(
                    this, SpannableString("告警间隔超出范围,请选择5~360内数据")
                )
            } else {
                times = if (etvAlarmTimes.text.isNotEmpty()) etvAlarmTimes.text.toInt() else null
                // The same kind of inclusive check applies here, 1 to 10, and it runs only after
                // the interval has passed.
                if (times == null || times!! < 1 || times!! > 10) {
                    ToastUtils.showByBackAtWhere(
                        this, SpannableString("停留告警次数超出范围,请选择1~10内数据")
                    )
                } else {
                    // The status can only come from the status sheet or from the edit-mode
                    // prefill.
                    if (status == null) {
                        ToastUtils.showByBackAtWhere(this, "请选择告警开启状态")
                    } else {
                        request.alarmInterval = interval
                        request.times = times
                        request.status = status
                        // The same request object goes to either call; isEdit, set once in
                        // initViewId, picks which one.
                        if (isEdit) {
                            parkingAlarmVM.editParkingAlarm(request)
                        } else {
                            parkingAlarmVM.addParkingAlarm(request)
                        }
                    }
                }
            }
        }
    }
}
