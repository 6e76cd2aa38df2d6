/*
 * Lists the stored vehicles of a group and lets the user narrow them by licence plate and open
 * related screens for one vehicle. initViewModel requests the vehicles for the GROUP_ID intent
 * extra; its observer keeps the full list in vehicleList and copies it into searchList, the list
 * given to the adapter. The search box's watcher rebuilds searchList from vehicleList on every
 * text change, and row clicks read searchList by position, so both must change in step with
 * adapter notifications.
 */
package com.lanroza.tuhu.navigation.scene.historyData.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.http.response.StorageVehicleResponse
import com.lanroza.tuhu.navigation.scene.historyData.adapter.AddValueHistoryDataAdapter
import com.lanroza.tuhu.navigation.scene.historyData.viewmodel.HistoryDataViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddValueHistoryDataActivity : BaseFragmentActivity() {

    private lateinit var rvCar: RecyclerView
    private lateinit var etSearch: EditText

    /**
     * Full result of the last successful query; filtering always starts from this, not from the
     * previous filter result.
     */
    private var vehicleList: List<StorageVehicleResponse.DataBean> = ArrayList()
    private val searchList = ArrayList<StorageVehicleResponse.DataBean>()

    private val historyAdapter = AddValueHistoryDataAdapter(searchList)
    private lateinit var historyDataVM: HistoryDataViewModel


    override fun getLayoutId(): Int = R.layout.activity_add_value_histroy_data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initViewId() {

        val mTopBar = findViewById<CommonToolbar>(R.id.topBar)
        rvCar = findViewById(R.id.rv_car)
        etSearch = findViewById(R.id.et_search)

        mTopBar.init(this, "增值查询")

        etSearch = findViewById(R.id.et_search)

        search()
        initRecycler()
    }

    override fun initViewModel() {
        historyDataVM = getViewModel(HistoryDataViewModel::class.java, this)

        // May be null if the extra is absent; it is passed to the query as is.
        val groupId = intent.getStringExtra("GROUP_ID")

        historyDataVM.queryStorageVehicleList(groupId)

        // searchList is emptied on every update, but only a response with code 200 and non-null
        // data refills it and notifies the adapter.
        historyDataVM.vehicleListMLD.observe(this) {
            searchList.clear()
            if (it != null && it.code == 200 && it.data != null) {
                this.vehicleList = it.data!!
                this.searchList.addAll(this.vehicleList)
                historyAdapter.notifyDataSetChanged()

            }
        }


    }


    private fun search() {
        etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            // Case-insensitive substring match on the plate: typing "ab" keeps "XAB123", and empty
            // text matches every vehicle, which restores the full list.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchList.clear()
                for (data in vehicleList) {
                    if (data.licensePlate.contains(s, true)) {
                        searchList.add(data)
                    }
                }
                historyAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable) {}

        })
    }

    private fun initRecycler() {
        rvCar.adapter = historyAdapter
        rvCar.layoutManager = LinearLayoutManager(this)

        historyAdapter.setOnItemChildClickListener { adapter, view, position ->

            val data = searchList[position]
            // Today's date in the device's default time zone; the trace query spans from its
            // 00:00:00 to 23:59:59.
            val pattern = "yyyy-MM-dd"
            val date = Date()
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            val format = sdf.format(date)

            when (view.id) {
                R.id.ll_trace -> {
                    //轨迹查询
                    ARouterManager.jump2VehicleTraceActivity(
                        data.id,
                        data.licensePlate,
                        "$format 00:00:00",
                        "$format 23:59:59",
                        2,
                        data.years.toInt()
                    )
                }
                R.id.ll_park -> {
                    //出入库
                    val intent = Intent(this, ParkingRecordStorageActivity::class.java)
                    // The parking and attendance screens receive the vehicle's imei and years as
                    // intent extras, and attendance also gets dispatchType.
                    intent.putExtra("imei", data.imei)
                    intent.putExtra("years", data.years.toInt())
                    startActivity(intent)
                }
                R.id.ll_attendance -> {
                    //上下班
                    val intent = Intent(this, AttendanceStorageActivity::class.java)
                    intent.putExtra("imei", data.imei)
                    intent.putExtra("years", data.years.toInt())
                    intent.putExtra("dispatchType", data.dispatchType.toInt())
                    startActivity(intent)
                }
                R.id.ll_buy -> {
                    //增值
                    ARouterManager.jump2AddValueActivity(data.imei)
                }
            }

        }
    }


}
