/*
 * Shows a paged list of sensor records and lets the user narrow it to one vehicle picked from a
 * bottom sheet. The view model publishes two things: the vehicle list, which feeds the picker, and
 * record pages, which are appended to sensorList. The adapter holds that same list, so clearing or
 * growing it changes what is shown. resetQuery restarts from page 1 with the current imei filter,
 * and the list's load-more callback asks for the next page. toolbar and sensorViewModel are used
 * right after super.onCreate, so initViewId and initViewModel must have assigned them by then.
 */
package com.lanroza.tuhu.navigation.scene.sensorReport

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.SensorResponse

class SensorActivity : BaseFragmentActivity() {

    // Filled from the GROUP_ID extra by ARouter injection
    @JvmField
    var groupId : String? = null

    private lateinit var toolbar: CommonToolbar
    private lateinit var tvSelVehicle: TextView
    private lateinit var arv: AutoRecyclerView
    private lateinit var sensorViewModel:SensorViewModel
    private val sensorList = mutableListOf<SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean>()
    private val vehicleList = arrayListOf<CommonEntity>()
    private val sensorAdapter = SensorAdapter()

    /**
     * Page number of the last record request. It starts at 1 and resetQuery sets it back to 1.
     */
    private var current = 1
    private var imei:String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sensor
    }

    override fun initViewId() {
        toolbar = findViewById(R.id.toolbar)
        tvSelVehicle = findViewById(R.id.tv_vehicle_select)
        arv = findViewById(R.id.arv)
    }

    override fun initViewModel() {
        sensorViewModel = getViewModel(SensorViewModel::class.java, this)
        // Rebuilds the picker entries from scratch on each emission, pairing each plate with its
        // imei.
        sensorViewModel.vehicleListMLD.observe(this, {
            vehicleList.clear()
            it.forEach { bean->
                vehicleList.add(CommonEntity(bean.licensePlate,bean.imei))
            }
        })

        sensorViewModel.senorRecordMLD.observe(this, {
            arv.finishRefresh()
            // The check uses the size before appending. With total 25 and 20 rows held, the page
            // is added and more loading stays on. Once 25 are held, the next response ends loading
            // instead.
            if(sensorList.size < it.sensorRecordEntityPage.total){
                sensorList.addAll(it.sensorRecordEntityPage.records)
                arv.loadMore()
            }else{
                arv.finishLoad()
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.init(this,"温湿度报表")

        initRV()

        sensorViewModel.queryVehicleList(groupId)

        resetQuery()

        tvSelVehicle.setOnClickListener {
            // A new dialog is built on each tap from whatever vehicles have arrived so far.
            val dialog = CommonBottomSheetDialog(this,"选择车辆",vehicleList)
            dialog.showSearchBar(true)
            dialog.setLeftTitle(true,"全部"){
                tvSelVehicle.text = "选择车辆"
                // A null imei drops the vehicle filter.
                imei = null
                resetQuery()
                dialog.dismiss()
            }
            dialog.setOnSearchItemClickListener {
                tvSelVehicle.text = it.name
                imei = it.id
                resetQuery()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun initRV(){
        // The adapter keeps this list instance, so later changes to sensorList are what it
        // renders.
        sensorAdapter.setNewInstance(sensorList)
        sensorAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean
            val intent = Intent(this,SensorDetailActivity::class.java)
            intent.putExtra("imei",bean.imei)
            intent.putExtra("licensePlate",bean.licensePlate)
            startActivity(intent)
        }
        arv.instance(sensorAdapter,object : AutoRecyclerView.Listener {
            override fun refresh() {
                resetQuery()
            }

            override fun loadMore() {
                // Moves to the next page before requesting it with the same filter.
                current ++
                sensorViewModel.querySensorRecord(current,imei,null,null)
            }
        })
    }

    fun resetQuery(){
        current = 1
        // Clearing first means rows from an earlier filter are not mixed with the new first page.
        sensorList.clear()
        sensorAdapter.notifyDataSetChanged()
        sensorViewModel.querySensorRecord(current,imei,null,null)
    }

}
