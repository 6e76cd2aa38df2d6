/*
 * Shows a month calendar of transport trips for one group, with a mark on each day that has a
 * count and a total for the month. Moving to another month, with the arrow buttons or by swiping,
 * and picking a vehicle both update monthDate or vehicleId and then ask MonthYieldViewModel for
 * that month's data. The observers set up in observe() rebuild yieldMap from each result and hand
 * it to the calendar. Clicking a day opens OutputDetailActivity with that date and the current
 * vehicle.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.CommonBottomSheetDialog
import com.lanroza.lib_base.view.calendarview.CalendarView
import com.lanroza.lib_base.view.calendarview.MyCalendar
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel.MonthYieldViewModel
import java.util.Calendar

class MonthYieldActivity : BaseFragmentActivity() {
    private lateinit var topBar: CommonToolbar
    private lateinit var tvLicenseChoose:TextView
    private lateinit var tvDate:TextView
    private lateinit var tvSum:TextView
    private lateinit var ivLeftArrow:ImageView
    private lateinit var ivRightArrow:ImageView
    private lateinit var calendarView: CalendarView

    /**
     * Day marks for the month on screen, rebuilt from scratch on each data update; an entry whose
     * key matches an earlier one replaces it.
     */
    private val yieldMap = LinkedHashMap<String, MyCalendar>()
    /**
     * Options for the vehicle picker; each dialog receives this same list, so it shows whatever
     * the last vehicle list update left here.
     */
    private val vehicleList = ArrayList<CommonEntity>()
    /**
     * The month on screen as year, dash, two-digit month, such as 2024-03; it is sent with every
     * month query.
     */
    private var monthDate = ""
    /**
     * Id of the selected vehicle; it is null until a vehicle is picked, and also after the first
     * picker entry is chosen.
     */
    private var vehicleId:String?=null
    /**
     * Kept as a plain public field so the autowire injector can set the group id from the launch
     * intent.
     */
    @JvmField
    var mGroupId:String?=null
    private lateinit var monthYieldVM:MonthYieldViewModel

    override fun getLayoutId() = R.layout.activity_month_yield

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        tvLicenseChoose = findViewById(R.id.tv_license_choose)
        tvDate = findViewById(R.id.tv_date)
        tvSum = findViewById(R.id.tv_sum)
        ivLeftArrow = findViewById(R.id.iv_left_arrow)
        ivRightArrow = findViewById(R.id.iv_right_arrow)
        calendarView = findViewById(R.id.calendarView)

        topBar.init(this,"运输统计")
        topBar.setRightTitleText("装卸点管理")
        topBar.setRightTitleClickListener{
            val intent = Intent()
            intent.setClass(this,PointManageActivity::class.java)
            intent.putExtra("groupId",mGroupId)
            startActivity(intent)
        }

        tvLicenseChoose.setOnClickListener{
            val dialog = CommonBottomSheetDialog(this,"选择设备",vehicleList)
            dialog.showSearchBar(true)
            dialog.setOnSearchItemClickListener{
                tvLicenseChoose.text = it.name
                vehicleId = it.id
                // Query the same month again, now for the vehicle just picked.
                monthYieldVM.queryMonthYieldInfo(monthDate,vehicleId)
                dialog.dismiss()
            }
            dialog.show()
        }
        initCalendar()
    }

    override fun initViewModel() {
        monthYieldVM = getViewModel(MonthYieldViewModel::class.java, this)
        // Both queries start as soon as the ViewModel is obtained; their results arrive through
        // the observers registered in observe().
        monthYieldVM.queryMonthYieldInfo(monthDate,vehicleId)
        monthYieldVM.queryVehicleList(mGroupId)
        observe()
    }

    private fun observe(){
        // 月运输数据
        monthYieldVM.monthYieldInfo.observe(this, {
            tvSum.text = it.total.toString()
            // Clearing first stops marks from an earlier month or vehicle from carrying over.
            yieldMap.clear()
            for (entry in it.monthMap) {
                addScheme(entry.key,entry.value)
            }
            calendarView.setSchemeDate(yieldMap)

        })
        // 设备列表
        monthYieldVM.vehicleList.observe(this,{
                vehicleList.clear()
                // Fixed first option with a null id, so choosing it sets vehicleId back to null.
                vehicleList.add(CommonEntity("全部车辆",null))
                for (vehicle in it) {
                    vehicleList.add(CommonEntity(vehicle.licensePlate,vehicle.vehicleId))
                }
            
        })
    }


    private fun initCalendar(){
        ivLeftArrow.setOnClickListener(View.OnClickListener {
            calendarView.scrollToPre()
        })

        ivRightArrow.setOnClickListener(View.OnClickListener {
            calendarView.scrollToNext()
        })
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH) + 1 //从0开始计数
        val day = instance.get(Calendar.DAY_OF_MONTH)

        // Days before 2004-01-01 or after today are out of range and trigger onCalendarOutOfRange
        // instead of a selection.
        calendarView.setRange(2004,1,1,year,month,day)
        calendarView.scrollToCalendar(year,month,day)
        // The month is zero-padded: March 2024 gives 2024-03, and November 2024 gives 2024-11.
        monthDate =year.toString()+(if (month<10)"-0" else"-")+month
        tvDate.text = "${year}年${month}月"
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(myCalendar: MyCalendar) {
                ToastUtils.showByBackAtWhere(this@MonthYieldActivity,"超出选择范围")
            }

            override fun onCalendarSelect(myCalendar: MyCalendar, isClick: Boolean) {
                // Only user clicks open the detail screen; selections reported with isClick false
                // are ignored.
                if (isClick){
                    val intent = Intent()
                    // The month is padded to two digits, the same way as in monthDate.
                    intent.putExtra("date", "${myCalendar.year}-${if (myCalendar.month<10)"0"+myCalendar.month else myCalendar.month}-${myCalendar.day}")
                    intent.putExtra("licensePlate", tvLicenseChoose.text.toString())
                    intent.putExtra("VEHICLE_ID", vehicleId)
                    intent.setClass(this@MonthYieldActivity, OutputDetailActivity::class.java)
                    startActivity(intent)
                }
            }

        })

        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                tvDate.text = "${year}年${month}月"
                // Keeps monthDate in step with the visible month, so a later vehicle pick queries
                // this month.
                monthDate =year.toString()+(if (month<10)"-0" else"-")+month
                monthYieldVM.queryMonthYieldInfo(monthDate,vehicleId)
            }
        })
    }

    /**
     * Turns one day entry into a calendar mark; dateStr must split on dashes into at least a year,
     * a month and a day number, otherwise the indexing or toInt throws.
     */
    private fun addScheme(dateStr:String,schemeStr:String){
        val calendar = MyCalendar()
        val list = dateStr.split("-")
        calendar.year = list[0].toInt()
        calendar.month = list[1].toInt()
        calendar.day =  list[2].toInt()
        calendar.schemeColor = Color.parseColor("#216FFF")//如果单独标记颜色、则会使用这个颜色
        calendar.selectSchemeColor = Color.WHITE
        // The label drawn on the day is the trip count with a suffix added.
        calendar.scheme = schemeStr+"趟"
        yieldMap[calendar.toString()] = calendar
    }
}
