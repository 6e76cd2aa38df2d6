/*
 * Lets the user pick up to MAX other vehicles to compare with the one passed in as "vehicleId",
 * then returns their ids to the caller. The view model's vehicle list fills vehicleList and
 * searchList with every vehicle except the current one, and the adapter is given searchList.
 * Tapping a row toggles its isVs flag and its place in selVehicleList. The search button refilters
 * searchList by plate, and the confirm button returns the selected ids as "vehicleIdList".
 */
package com.lanroza.tuhu.navigation.home.activity.trace

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.navigation.home.adapter.VehicleVsAdapter
import com.lanroza.tuhu.navigation.home.bean.VehicleVsBean
import com.lanroza.tuhu.navigation.home.viewmodel.QueryTraceViewModel

class VsVehicleListActivity : BaseFragmentActivity() {
    private lateinit var toolbar: CommonToolbar
    private lateinit var etSearch: EditText
    private lateinit var tvSearch: TextView
    private lateinit var rv: RecyclerView
    private lateinit var tvSum: TextView
    private lateinit var tvSure: TextView
    private lateinit var tvTip: TextView

    private var nowVehicleId: String? = null
    private val vehicleList = mutableListOf<VehicleVsBean>()                //初始车辆数据
    private val searchList = mutableListOf<VehicleVsBean>()                 //搜索之后的车辆数据
    /**
     * Holds the same bean objects that appear in vehicleList and searchList, so a selection
     * survives a new search.
     */
    private var selVehicleList = mutableListOf<VehicleVsBean>()           //已选择的车辆

    /**
     * Checked only in the row click listener; also shown to the user in tvTip.
     */
    private val MAX = 5                                                     //最多对比5台车辆

    private val adapter = VehicleVsAdapter()
    private lateinit var queryTraceViewModel: QueryTraceViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_vs_vehicle_list
    }

    override fun initViewId() {
        toolbar = findViewById(R.id.toolbar)
        etSearch = findViewById(R.id.et_search)
        tvSearch = findViewById(R.id.tv_search)
        rv = findViewById(R.id.rv)
        tvSum = findViewById(R.id.tv_sum)
        tvSure = findViewById(R.id.tv_sure)
        tvTip = findViewById(R.id.tv_tip)
    }

    override fun initViewModel() {
        queryTraceViewModel = getViewModel(
            QueryTraceViewModel::class.java, this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The toolbar and tvTip below are lateinit, so they must already be assigned by this
        // point.
        super.onCreate(savedInstanceState)

        nowVehicleId = intent.getStringExtra("vehicleId")
        toolbar.init(this, "请选择对比车辆")
        tvTip.text = "(限${MAX}台)"
        initRv()
        initSearch()
        tvSure.setOnClickListener {
            val list = arrayListOf<String>()
            // Each selected bean needs a non-null vehicleId, or !! throws here.
            selVehicleList.forEach {
                list.add(it.vehicleId!!)
            }
            val bundle = Bundle()
            bundle.putStringArrayList("vehicleIdList", list)
            // Puts the bundle into this activity's own launch intent and returns that intent as
            // the result data.
            setResult(Activity.RESULT_OK, intent.putExtras(bundle))
            finish()
        }
        getVehicleList()
    }

    private fun initRv() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as VehicleVsBean
            // Deselecting always works. Selecting is allowed only below the cap: with 5 already
            // chosen, a tap on a sixth row shows the toast and the count stays at 5.
            if (bean.isVs) {
                bean.isVs = false
                selVehicleList.remove(bean)
            } else {
                if (selVehicleList.size < MAX) {
                    bean.isVs = true
                    selVehicleList.add(bean)
                } else {
                    ToastUtils.show(this, "最多只能选择${MAX}台车辆")
                }
            }
            // The row and the count are refreshed even when the cap blocked the change.
            adapter.notifyItemChanged(position)
            tvSum.text = "${selVehicleList.size}台"
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    private fun initSearch() {
        tvSearch.setOnClickListener {
            // An empty query matches every plate, because contains("") is true, so all vehicles
            // come back. A null licensePlate makes !! throw.
            searchList.clear()
            vehicleList.forEach {
                if (it.licensePlate!!.contains(etSearch.text.toString())) {
                    searchList.add(it)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun getVehicleList() {
        queryTraceViewModel.queryFenceVehicleList()
        // The query is started before the observer is added, and the observer is tied to this
        // activity's lifecycle.
        queryTraceViewModel.vehicleListMutableLiveData.observe(this, {
            it?.let {
                val list = it.data
                list?.forEach { bean ->
                    if (bean.vehicleId != nowVehicleId) {
                        // One bean instance goes into both lists, so an isVs change made through
                        // the adapter shows in both.
                        val vsBean = VehicleVsBean(bean.licensePlate, bean.vehicleId)
                        vehicleList.add(vsBean)
                        searchList.add(vsBean)
                    }
                    adapter.setNewInstance(searchList)
                }
            }
        })
    }

}
