/*
 * Shows temperature and humidity records for one sensor, identified by the licensePlate and imei
 * extras of the launching intent, either as a paged list or as a chart page loaded into a WebView.
 * onCreate sets up the views and then calls resetQuery, which resets the page counter and the
 * shared record list, asks SensorViewModel for page 1, and reloads the chart if it is showing.
 * Each result reaches the observer in initViewModel. The observer updates the total count and the
 * threshold ranges, and on page 1 it also updates the real-time readings. It then appends the
 * records to sensorList, which the adapter displays. Pull-to-refresh and the date dialog both go
 * through resetQuery, so the list and the chart share startTime and endTime.
 */
package com.lanroza.tuhu.navigation.scene.sensorReport

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.dialog.DateSelectorDialog
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.AppDataManager
import com.lanroza.tuhu.http.response.SensorResponse

class SensorDetailActivity : BaseFragmentActivity() {
    private lateinit var licensePlate: String  // 车牌号
    private lateinit var toolbar: CommonToolbar
    private lateinit var tvRealTimeTemperature: TextView
    private lateinit var tvRealTimeHumidity: TextView
    private lateinit var tvPlt: TextView
    private lateinit var tvTimeSelect: TextView
    private lateinit var tvTemperatureRange: TextView
    private lateinit var tvHumidityRange: TextView
    private lateinit var tvListSum: TextView
    private lateinit var ivSelList: ImageView
    private lateinit var ivSelChart: ImageView
    private lateinit var llListHead: LinearLayout
    private lateinit var arv: AutoRecyclerView
    private lateinit var sensorViewModel: SensorViewModel
    /**
     * This is the same list instance handed to the adapter in initRv, so it is cleared and
     * appended in place and never reassigned.
     */
    private val sensorList = mutableListOf<SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean>()
    private val adapter = SensorDetailAdapter()
    private var imei = ""
    /**
     * This is the 1-based page number sent with each query. The observer also checks it to decide
     * whether the real-time readings should change.
     */
    private var current = 1
    /**
     * By default the range covers the whole current day, from 00:00:00 to 23:59:59.
     */
    private var startTime = "${TimeUtils.currentDate()} 00:00:00"
    private var endTime = "${TimeUtils.currentDate()} 23:59:59"
    private lateinit var webView: WebView

    override fun getLayoutId() = R.layout.activity_sensor_detail
    override fun initViewId() {
        toolbar = findViewById(R.id.toolbar)
        tvRealTimeTemperature = findViewById(R.id.tv_realtime_temperature)
        tvRealTimeHumidity = findViewById(R.id.tv_realtime_humidity)
        tvPlt = findViewById(R.id.tv_plt)
        tvTimeSelect = findViewById(R.id.tv_time_select)
        tvTemperatureRange = findViewById(R.id.tv_temperature_range)
        tvHumidityRange = findViewById(R.id.tv_humidity_range)
        tvListSum = findViewById(R.id.tv_list_sum)
        ivSelList = findViewById(R.id.iv_sel_list)
        ivSelChart = findViewById(R.id.iv_sel_chart)
        llListHead = findViewById(R.id.ll_list_head)
        arv = findViewById(R.id.arv)
        webView = findViewById(R.id.webview)
    }

    override fun initViewModel() {
        sensorViewModel = getViewModel(SensorViewModel::class.java, this)
        // Responses for both refreshes and load-more pages arrive here, so finishRefresh runs on
        // every response.
        sensorViewModel.senorRecordMLD.observe(this, {
            arv.finishRefresh()
            val total = it.sensorRecordEntityPage.total
            tvListSum.text = "${total}条数据"

            val min_temperature = it.appSensorAlarmConfigEntities?.minTemperature
            val max_temperature= it.appSensorAlarmConfigEntities?.maxTemperature
            val min_humidity = it.appSensorAlarmConfigEntities?.minHumidity
            val max_humidity = it.appSensorAlarmConfigEntities?.maxHumidity
            if (min_temperature != null && max_temperature != null) {
                tvTemperatureRange.text = "${min_temperature}°C ~ ${max_temperature}°C"  // 阈值温度
            }
            if (min_humidity != null && max_humidity != null) {
                tvHumidityRange.text = "${min_humidity}% ~ ${max_humidity}%"
            }

            // The thresholds are passed on even when some are null, whereas the range labels above
            // are only updated when both bounds exist.
            adapter.setThresholds(min_temperature,  max_temperature, min_humidity, max_humidity)

            // Only a first-page response sets the real-time labels, using the first record. An
            // empty first page shows placeholders instead.
            if (current == 1) {
                if (it.sensorRecordEntityPage.records.isNotEmpty()) {
                    tvRealTimeTemperature.text = getValidValue(it.sensorRecordEntityPage.records[0]?.temperature, "°C")
                    tvRealTimeHumidity.text = getValidValue(it.sensorRecordEntityPage.records[0]?.humidity, "%")
                } else {
                    tvRealTimeTemperature.text = "--°C"
                    tvRealTimeHumidity.text = "--%"
                }
            }

            // This checks the size before appending. For example, with a total of 25 and 20 rows
            // held, a page of 5 is added. Once 25 rows are held, further pages are dropped and
            // finishLoad is called.
            if (sensorList.size < total) {
                sensorList.addAll(it.sensorRecordEntityPage.records)
                arv.loadMore()
            } else {
                arv.finishLoad()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if either extra is missing.
        licensePlate = intent.getStringExtra("licensePlate")!!
        imei = intent.getStringExtra("imei")!!
        // Only values longer than 11 characters lose their first character. For example, a
        // 12-character value becomes 11 characters. The shortened value is used both for queries
        // and for the chart URL.
        if (imei.length > 11) {
            imei = imei.substring(1)  // 查数据时将imei第一个字符去掉
        }

        toolbar.init(this, "温湿度报表")
        tvPlt.text = licensePlate

        initWebView()
        initRv()
        chartListChange()
        selTime()

        // This runs after initRv, so the adapter is already bound to sensorList when the first
        // page arrives.
        resetQuery()
    }


    private fun initWebView() {
        webView.settings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccessFromFileURLs = false // 不允许file协议页面的Javascript读取其他file url   这个是控制 同源策略按照 file协议处理
            allowUniversalAccessFromFileURLs = false // 不允许通过file url加载的Javascript访问任意来源
        }
        // Contents debugging is enabled only when the application's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        loadUrl()

    }

    /**
     * The list is emptied and the adapter notified before the query, so old rows are not shown for
     * the new range. The chart is reloaded only while it is visible.
     */
    fun resetQuery() {
        current = 1
        sensorList.clear()
        adapter.notifyDataSetChanged()
        query()
        if (webView.visibility == View.VISIBLE) {
            loadUrl()
        }
    }

    private fun initRv() {
        adapter.setNewInstance(sensorList)
        arv.instance(adapter, object : AutoRecyclerView.Listener {
            override fun refresh() {
                resetQuery()
            }

            override fun loadMore() {
                // The page number is incremented before querying, and resetQuery sets it back to
                // 1.
                current++
                query()
            }

        })
    }

    /**
     * 列表、图表视图切换
     */
    private fun chartListChange() {
        // Switching views only changes icons and visibility. No data is requested.
        ivSelList.setOnClickListener {
            ivSelList.setImageDrawable(getDrawable(R.drawable.sensor_detail_list_sel))
            ivSelChart.setImageDrawable(getDrawable(R.drawable.sensor_detail_chart_unsel))
            llListHead.visibility = View.VISIBLE
            arv.visibility = View.VISIBLE
            webView.visibility = View.GONE
        }
        ivSelChart.setOnClickListener {
            ivSelList.setImageDrawable(getDrawable(R.drawable.sensor_detail_list_unsel))
            ivSelChart.setImageDrawable(getDrawable(R.drawable.sensor_detail_chart_sel))
            llListHead.visibility = View.GONE
            arv.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }
    }

    /*
    * 时间选择器
    * */
    private fun selTime(){
        // 显示默认日期
        tvTimeSelect.text = "$startTime\n$endTime"

        tvTimeSelect.setOnClickListener {
            val dialogSelectorDialog = DateSelectorDialog(this,0)
            val minTime = TimeUtils.dateToSixMonthAgoCalendar()
            dialogSelectorDialog.minTime = minTime.timeInMillis // 设置最小日期
            dialogSelectorDialog.setDefaultTime(startTime, endTime)
            // The callback replaces both bounds, refreshes the label, and restarts paging from
            // page 1.
            dialogSelectorDialog.dialogTime { s, e ->
                startTime = s
                endTime = e
                tvTimeSelect.text = "$startTime\n$endTime"
                resetQuery()
            }
        }
    }

    private fun loadUrl() {
        // The imei, range and token are passed to the local asset page as query parameters.
        // Uri.encode keeps the space and colons in the time strings intact as parameter values.
        webView.loadUrl("file:///android_asset/sensorDetailChart.html" +
                "?imei=${Uri.encode(imei)}" +
                "&startTime=${Uri.encode(startTime)}" +
                "&endTime=${Uri.encode(endTime)}" +
                "&token=${Uri.encode(AppDataManager.getToken())}")
    }

    private fun query() {
        // The result arrives later through the senorRecordMLD observer, not as a return value.
        sensorViewModel.querySensorRecord(current, imei, startTime, endTime)
    }
}
