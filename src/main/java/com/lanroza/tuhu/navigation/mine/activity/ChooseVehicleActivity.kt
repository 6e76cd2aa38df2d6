/*
 * Lets the user pick stored vehicles and returns the chosen IMEIs to the caller. The view model's
 * response fills vehicleList and the adapter. The search box filters vehicleList by license plate
 * into searchList, and the select-all row rebuilds the adapter's imeiList. imeiList holds the
 * selection: it starts from the caller's IMEIS extra and is returned under the same key when the
 * confirm button is pressed.
 */
package com.lanroza.tuhu.navigation.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.searchview.ICallBack
import com.lanroza.lib_base.view.searchview.SearchView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.StorageVehicleResponse.DataBean
import com.lanroza.tuhu.navigation.mine.adapter.VehicleInfoAdapter
import com.lanroza.tuhu.navigation.mine.viewmodel.ChooseVehicleViewModel

class ChooseVehicleActivity : BaseFragmentActivity(){

    lateinit var chooseVehicleVM: ChooseVehicleViewModel
    lateinit var mSearchView: SearchView
    lateinit var mRvVehicle: RecyclerView
    private lateinit var vehicleInfoAdapter: VehicleInfoAdapter
    private var vehicleList: MutableList<DataBean> = ArrayList()
    private var searchList : MutableList<DataBean> = ArrayList()
    lateinit var mLlChooseAll: LinearLayout
    lateinit var mCbSelAll: CheckBox

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_vehicle
    }

    override fun initViewId() {
        mSearchView = findViewById(R.id.searchView)
        mRvVehicle = findViewById(R.id.rv_vehicle)
        mLlChooseAll = findViewById(R.id.ll_choose_all)
        mCbSelAll = findViewById(R.id.cb_sel_all)

        val selectedImeis = intent.getStringArrayListExtra("IMEIS")
        // A missing RENEWAL_PERIOD extra leaves the default of -1; the user gets a toast, but the
        // adapter is still built with -1.
        val renewalPeriod = intent.getIntExtra("RENEWAL_PERIOD", -1)
        if (renewalPeriod == -1) {
            ToastUtils.show(this,"续费年限错误，请返回重试")
        }
        vehicleInfoAdapter = VehicleInfoAdapter(renewalPeriod)
        mSearchView.setType("addValue")
        mSearchView.setOnClickSearch(object : ICallBack {
            override fun backAction(b: Boolean) {
                if (b) {
                    finish()
                }
            }

            override fun searchAction(content: String) {
                // The select-all row shows only for an empty query, and an empty query matches
                // every plate, so the whole list appears again.
                if (content.isEmpty()) {
                    mLlChooseAll.visibility = View.VISIBLE
                }else {
                    mLlChooseAll.visibility = View.GONE
                }
                // searchList is reused between searches, so it is cleared before refilling; the
                // adapter is then pointed at this filtered list rather than at vehicleList.
                searchList.clear()
                vehicleList.forEachIndexed { _, dataBean ->
                    if (dataBean.licensePlate.contains(content)) {
                        searchList.add(dataBean)
                    }
                }
                vehicleInfoAdapter.run {
                    setNewInstance(searchList)
                    notifyDataSetChanged()
                }
            }
        })

        // The checkbox ignores direct taps, so its state changes only through the row's click
        // handler below.
        mCbSelAll.isClickable = false
        mLlChooseAll.setOnClickListener {
            mCbSelAll.isChecked = !mCbSelAll.isChecked
            // The selection is rebuilt from scratch: unchecking empties it, and checking adds the
            // IMEI of every vehicle in the full vehicleList, including vehicles hidden by the
            // current search.
            vehicleInfoAdapter.imeiList.clear()
            if (mCbSelAll.isChecked) {
                vehicleList.forEachIndexed { _, dataBean ->
                   vehicleInfoAdapter.imeiList.add(dataBean.imei)
                }
            }
            vehicleInfoAdapter.notifyDataSetChanged()
        }


        mRvVehicle.layoutManager = LinearLayoutManager(this)
        mRvVehicle.adapter = vehicleInfoAdapter

        // IMEIs passed in by the caller replace the adapter's empty selection.
        if (selectedImeis != null) {
            vehicleInfoAdapter.imeiList = selectedImeis
        }

        val btSure = findViewById<Button>(R.id.bt_sure)
        btSure.setOnClickListener {
            val data = Bundle()
            data.putStringArrayList("IMEIS", vehicleInfoAdapter.imeiList)
            val intent = Intent().putExtras(data)
            setResult(RESULT_OK, intent)
            finish()
        }


    }

    override fun initViewModel() {
        chooseVehicleVM =
            getViewModel(ChooseVehicleViewModel::class.java, this)
        chooseVehicleVM.queryStorageVehicleList(null)
        chooseVehicleVM.vehicleInfoObserve(this) {
            // Only a response with code 200 and non-null data replaces the list; any other
            // response leaves the previous list on screen.
            if (it.code == 200 && it.data != null) {
                vehicleList = it.data
                vehicleInfoAdapter.setNewInstance(vehicleList)
            }
        }
    }

    fun setChooseAll(chooseAll: Boolean){

    }
}
