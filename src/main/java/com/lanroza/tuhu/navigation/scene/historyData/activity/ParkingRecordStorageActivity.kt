/*
 * Shows a paged list of parking records for one device, filtered by parking type and a time range.
 * Each page from the ViewModel's LiveData is converted into the adapter's row type and appended to
 * parkList, which both the adapter and the row click handler read. Refresh, a type change and a
 * time change all reset pageNo to 1 and clear parkList before querying. Load-more only advances
 * pageNo. query() reads the lateinit ViewModel, so calling it before initViewModel assigns that
 * field throws.
 */
package com.lanroza.tuhu.navigation.scene.historyData.activity

import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.BeanUtil
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ARouterManager
import com.lanroza.tuhu.http.response.ParkOrIdleSpeedResponse
import com.lanroza.tuhu.http.response.ParkingRecordStorageResponse
import com.lanroza.tuhu.navigation.scene.historyData.viewmodel.ParkingRecordStorageViewModel
import com.lanroza.tuhu.navigation.scene.parkOrIdleStatistics.ParkOrIdleSpeedAdapter

/**
 * 停车记录详情
 */
class ParkingRecordStorageActivity : BaseFragmentActivity() {
    private lateinit var parkingRecordStorageVM: ParkingRecordStorageViewModel
    private lateinit var arv: AutoRecyclerView
    private val adapter = ParkOrIdleSpeedAdapter()
    private val disPlayList = mutableListOf(0, 1, 2, 3, 4, 5)
    val parkList = mutableListOf<ParkOrIdleSpeedResponse.DataBean.RecordsBean>()
    private lateinit var tvTypeSelect: TextView
    lateinit var tvTimeSelect: TextView
    private lateinit var topBar: CommonToolbar
    private var imei = ""
    /**
     * The defaults span the current day from midnight to 23:59:59, so the first load covers today
     * until the user picks a range.
     */
    var startTime: String = "${TimeUtils.currentDate()} 00:00:00"
    var endTime: String = "${TimeUtils.currentDate()} 23:59:59"
    var pageNo = 1
    private var pageSize = 10
    /**
     * Stays null until a type is chosen, and query() passes it unchanged, so the first load has no
     * type filter.
     */
    private var type: String? = null
    private var years = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_parking_record_storage
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvTypeSelect = findViewById(R.id.tv_type_select)
        tvTimeSelect = findViewById(R.id.tv_time_select)
        arv = findViewById(R.id.arv)
        // The !! makes the "imei" extra required: the activity throws here if it is absent.
        imei = intent.getStringExtra("imei")!!
        years = intent.getIntExtra("years", 0)
        topBar.init(this, "停车记录")
        initRecycler()
        dialogType()
        dialogTime()
    }

    override fun initViewModel() {
        parkingRecordStorageVM = getViewModel(ParkingRecordStorageViewModel::class.java, this)
        query()
        parkingRecordStorageVM.parkingRecordStorage.observe(this) {
            arv.finishRefresh()
            // A null response or any code other than 200 shows the error view and leaves parkList
            // untouched.
            if (null == it || it.code != 200) {
                arv.setErrorView()
                return@observe
            }
            if (null != it.data && it.data.records.isNotEmpty()) {
                // Rows are appended to the field this.parkList.
                val records = it.data.records
                for (record in records) {
                    // Response records and adapter rows are different types, so each record is
                    // copied into a new row bean before it is appended.
                    val data = ParkOrIdleSpeedResponse.DataBean.RecordsBean()
                    BeanUtil.copyByName(record, data)
                    this.parkList.add(data)
                }
                // The same parkList is handed over on every page, so the adapter always shows
                // everything loaded so far, such as 20 rows after the second page of 10.
                adapter.setNewInstance(this.parkList)
                adapter.notifyDataSetChanged()
                arv.loadMore()
            } else {
                arv.setEmptyView()
            }
        }
    }

    private fun initRecycler() {
        adapter.setOnItemClickListener { _, _, i ->
            val bean: ParkOrIdleSpeedResponse.DataBean.RecordsBean = parkList[i]
            val lat = bean.latBd
            val lon = bean.lngBd
            val position = bean.position
            val duration = bean.duration
            val latLng = LatLng(lat, lon)
            ARouterManager.jump2ParkingMapActivity(latLng, position, duration)
        }
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                pageNo = 1
                // The list is cleared before querying, so the page-1 response is appended to an
                // empty list instead of duplicating rows.
                parkList.clear()
                query()
            }

            override fun loadMore() {
                // For example, after pages 1 and 2 have loaded, this requests page 3 with the same
                // filters.
                pageNo += 1
                query()
            }
        })
    }

    fun query() {
        parkingRecordStorageVM.queryParkingRecordStoragePage(imei, type, startTime, endTime, pageNo, pageSize)
    }

    private fun dialogType() {
        // The second value of each entry is the id that becomes type for the query.
        val list = arrayListOf(CommonEntity("正常停车", "0"), CommonEntity("怠速停车", "1"))
        tvTypeSelect.setOnClickListener {
            val dialog = CommonBottomSheetDialog(this, "选择车辆", list)
            dialog.setOnItemClickListener { _, _, position ->
                tvTypeSelect.text = list[position].name
                type = list[position].id
                pageNo = 1
                parkList.clear()
                // The adapter is notified right after clearing, so stale rows disappear before the
                // new response arrives.
                adapter.notifyDataSetChanged()
                query()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun dialogTime() {
        tvTimeSelect.setOnClickListener {
            DateSelectorDialog(this, 0).dialogTime { start: String, end: String ->
                startTime = start
                endTime = end
                // Shows the start and end times on two lines of the same label.
                tvTimeSelect.text = "$startTime\n$endTime"
                pageNo = 1
                parkList.clear()
                adapter.notifyDataSetChanged()
                query()
            }
        }
    }
}
