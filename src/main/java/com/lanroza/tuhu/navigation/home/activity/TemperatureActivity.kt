/*
 * Shows the temperature sensor readings of one device, identified by imei, as a line chart over a
 * chosen time range. onCreate reads the intent extras, wires the date and vehicle pickers, sets up
 * the chart, then asks TemperatureViewModel for the sensor records and the vehicle list. The
 * temperatureMLD observer splits each record's comma-separated temperature string into per-sensor
 * Entry lists in entryMap and hands them to setChartDate. Picking a new range or vehicle updates
 * startTime, endTime or imei and queries again, so that same observer redraws the chart. baseTime
 * is set by the observer and read by the X-axis formatter.
 */
package com.lanroza.tuhu.navigation.home.activity

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.utils.SizeUtils
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.dialog.ShowTimePop
import com.lanroza.tuhu.navigation.home.viewmodel.TemperatureViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 温度查询
 */
class TemperatureActivity : BaseFragmentActivity() {

    private lateinit var topBar: CommonToolbar
    private lateinit var lineChart: LineChart
    private lateinit var tvSelDate: TextView
    private lateinit var tvSelLicense: TextView

    //查询参数
    private lateinit var imei: String
    /**
     * The default range runs from midnight today to now, and these strings are both shown in
     * tvSelDate and sent to getSensorRecord.
     */
    private var startTime = "${TimeUtils.currentDate()} 00:00:00"
    private var endTime = TimeUtils.currentDatetime()

    //vm
    private lateinit var temperatureVM: TemperatureViewModel

    /**
     * Keys are sensor positions within the comma-separated reading; the map is cleared and
     * refilled on every query result.
     */
    private val entryMap = mutableMapOf<Int, ArrayList<Entry>>()
    /**
     * Epoch milliseconds of the first record; X values are offsets from it, because a full epoch
     * time stored in a Float would lose minute-level precision.
     */
    private var baseTime = 0L
    /**
     * labels and colors are indexed by sensor position, so only positions 0 to 3 can be drawn.
     */
    private val labels = arrayOf("温度一", "温度二", "温度三", "温度四")
    private val colors = arrayOf(
        R.color.colorPrimary, R.color.green2,
        R.color.yellow_press, R.color.black
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_temperature
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        lineChart = findViewById(R.id.lineChart)
        tvSelDate = findViewById(R.id.tv_sel_date)
        tvSelLicense = findViewById(R.id.tv_sel_license)
    }

    override fun initViewModel() {
        temperatureVM =
            getViewModel(TemperatureViewModel::class.java, this)

        //监听查询结果
        temperatureVM.temperatureMLD.observe(this, {
            // The map is cleared before the null check, so a null result draws an empty chart
            // instead of keeping the old curves.
            entryMap.clear()
            it?.let {
                // An empty list leaves baseTime at 0.
                baseTime = it.firstOrNull()?.let { first -> TimeUtils.getLongTime(first.recordTime) } ?: 0L
                for (item in it) {
                    val temperature = item.temperature
                    // For example, "12.5,FF00,13.0" adds points for sensors 0 and 2 at this time
                    // and none for sensor 1.
                    val readings = temperature.split(",")

                    // x is the record time in milliseconds relative to baseTime; the X-axis
                    // formatter adds baseTime back and turns it into HH:mm.
                    val x = (TimeUtils.getLongTime(item.recordTime) - baseTime).toFloat()
                    // 每个传感器的序号对应一条曲线，"FF00" 表示无效值
                    for ((i, reading) in readings.withIndex()) {
                        if (reading == "FF00") continue
                        // Any reading other than "FF00" must parse as a number, or toFloat throws.
                        val y = reading.toFloat()
                        // The record time is kept as the entry's data so the marker can show it.
                        val entry = Entry(x, y, item.recordTime)
                        if (entryMap[i] == null) {
                            entryMap[i] = arrayListOf<Entry>(entry)
                        } else {
                            entryMap[i]!!.add(entry)
                        }
                    }
                }
            }
            setChartDate(entryMap)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val licensePlate = intent.getStringExtra("licensePlate")
        // groupId and imei are required, and !! throws if either extra is missing; licensePlate
        // may be null.
        val groupId = intent.getStringExtra("GROUP_ID")!!
        imei = intent.getStringExtra("imei")!!
        topBar.init(this, "温度")

        //初始化查询视图
        tvSelDate.text = "${startTime}\n${endTime}"
        tvSelDate.setOnClickListener {
            chooseTime()
        }
        tvSelLicense.text = licensePlate
        tvSelLicense.setOnClickListener {
            chooseVehicle()
        }
        initChart()

        //查询已保存的数据
        temperatureVM.getSensorRecord(imei, startTime, endTime)
        //初始化车辆数据
        temperatureVM.queryVehicleList(groupId)
    }

    //选择时间
    private fun chooseTime() {
        ShowTimePop(this).apply {
            setLimitYear(0)
            setTime(startTime, endTime)
            // The new range replaces the old one and is re-queried with the current imei.
            setOnDateSelectedListener { start, end, _ ->
                startTime = start!!
                endTime = end
                tvSelDate.text = "${startTime}\n${endTime}"
                temperatureVM.getSensorRecord(imei, startTime, endTime)
            }
        }.showPopupWindow()
    }

    //选择车辆
    private fun chooseVehicle() {
        // This is whatever list the view model holds at the moment of the tap.
        val vehicleList = temperatureVM.vehicleList
        val dialog = CommonBottomSheetDialog(this, "选择车辆", vehicleList)
        dialog.showSearchBar(true)
        dialog.setOnSearchItemClickListener {
            tvSelLicense.text = it.name
            // The chosen item's id becomes the imei for this query and for every later time
            // change.
            imei = it.id
            temperatureVM.getSensorRecord(imei, startTime, endTime)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun initChart() {
        //X轴
        val xAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // 设置不显示网格格线
        xAxis.setDrawGridLines(false)
        // baseTime is read when labels are drawn, so the labels follow the latest result.
        xAxis.valueFormatter = object : ValueFormatter() {
            private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            override fun getFormattedValue(value: Float): String {
                // The offset plus baseTime is passed as a Number, which SimpleDateFormat treats as
                // epoch milliseconds.
                return dateFormat.format(baseTime + value.toLong())
            }
        }
        //Y轴
        val axisLeft: YAxis = lineChart.getAxisLeft()
        axisLeft.setDrawGridLines(true)
        //隐藏右侧Y轴
        lineChart.getAxisRight().isEnabled = false

        // The screen width feeds the marker's right-edge threshold.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val widthPixels = dm.widthPixels

        //图表
        //是否在图表右下角显示一个描述label
        lineChart.description.isEnabled = false
        //显示图例
        lineChart.legend.isEnabled = true
        //是否可以缩放
        lineChart.setScaleEnabled(true)
        ///是否可以触摸
        lineChart.setTouchEnabled(true)
        //设置当图表无数据时显示的文字
        lineChart.setNoDataText("无有效数据")
        lineChart.setNoDataTextColor(Color.RED)

        val markerView = object :
            MarkerView(this, R.layout.view_marker) {

            private val tvContent: TextView = findViewById(R.id.tvContent)
            // left and right are pixel thresholds set 120dp in from each side of the screen.
            private var left = SizeUtils.dp2px(120f)
            private val right = widthPixels - SizeUtils.dp2px(120f)
            private var position = -1 //-1表示左侧，0表示中间，1表示右侧

            override fun refreshContent(e: Entry, highlight: Highlight) {
                super.refreshContent(e, highlight)
                val xPx = highlight.xPx

                // If dp2px(120f) returns 360 on a 1080px screen, an xPx of 200 gives -1 and the
                // marker extends rightward, 700 gives 0 and it is centred, and 900 gives 1 and it
                // extends leftward.
                position = when {
                    xPx <= left -> -1
                    xPx >= right -> 1
                    else -> 0
                }
                val txt = "${e.data}\n${e.y}℃"
                tvContent.text = txt
            }

            // refreshContent runs before this, so position matches the current highlight; the
            // negative y offset of height places the marker above the point.
            override fun getOffset(): MPPointF {
                val offset: MPPointF
                when (position) {
                    -1 -> {
                        offset = MPPointF(0f, -height.toFloat())
                    }
                    0 -> {
                        offset = MPPointF(-(width / 2).toFloat(), -height.toFloat())
                    }
                    else -> {
                        offset = MPPointF(-width.toFloat(), -height.toFloat())
                    }
                }
                return offset
            }
        }

        lineChart.marker = markerView
    }

    //设置数据源
    private fun setChartDate(entryMap: MutableMap<Int, ArrayList<Entry>>) {
        // Old curves are cleared first, so a result with no valid readings shows the no-data text.
        lineChart.clear()
        var addedDataSetCount = 0
        val data = LineData().apply {
            // Sensor positions above 3 are ignored because labels and colors have only four
            // entries.
            for (index in 0..3) {
                entryMap[index]?.let {
                    if (it.isNotEmpty()) {
                        addDataSet(initDataSet(it, labels[index], colors[index]))
                        addedDataSetCount++
                    }
                }
            }
        }

        // With no curves, the chart is left cleared so setNoDataText's message appears.
        if (addedDataSetCount > 0) {
            lineChart.data = data
        }
        //每次切换数据重绘图表
        lineChart.invalidate()
    }

    /**
     * colorId is a color resource id, which is turned into a color value for both the line and the
     * value text.
     */
    private fun initDataSet(yVals: ArrayList<Entry>, label: String, colorId: Int): LineDataSet {
        return LineDataSet(yVals, label).apply {
            setDrawCircles(false)
            color = this@TemperatureActivity.getColor(colorId)
            setValueTextColor(this@TemperatureActivity.getColor(colorId))
        }
    }

}
