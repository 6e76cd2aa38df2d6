/*
 * Renders paged sensor records as list rows of time, temperature and humidity. Each reading field
 * is a comma-separated string that convert passes to formatString with the current bounds.
 * formatString colours out-of-range values red, or falls back to getValidValue for plain text when
 * either bound is null. setThresholds replaces the bounds and redraws every row.
 */
package com.lanroza.tuhu.navigation.scene.sensorReport

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.SensorResponse

/**
 * @desc:传感器详情适配器
 */
class SensorDetailAdapter(
    private var maxTemperature: Int? = null,
    private var minTemperature: Int? = null,
    private var maxHumidity: Int? = null,
    private var minHumidity: Int? = null
) :
    BaseQuickAdapter<SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean, BaseViewHolder>(
        R.layout.item_sensor_detail,
        null
    ), LoadMoreModule {

    /**
     * Temperature uses the °C unit and temperature bounds, humidity uses % and humidity bounds;
     * createTime is shown as given.
     */
    override fun convert(
        holder: BaseViewHolder,
        bean: SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean
    ) {
        holder.setText(R.id.tv_time, bean.createTime)
            .setText(
                R.id.tv_temperature, formatString(
                    bean.temperature,
                    "°C",
                    minTemperature,
                    maxTemperature
                )
            )
            .setText(R.id.tv_humidity, formatString(bean.humidity, "%", minHumidity, maxHumidity))
    }

    /**
     * All four bounds are replaced together, so passing null for one bound turns off highlighting
     * for that measure.
     */
    fun setThresholds(minTemp: Int?, maxTemp: Int?, minHum: Int?, maxHum: Int?) {
        minTemperature = minTemp
        maxTemperature = maxTemp
        minHumidity = minHum
        maxHumidity = maxHum
        // 阈值变化后刷新整个列表
        notifyDataSetChanged()
    }

    fun formatString(
        paramStr: String,
        signal: String,
        min: Int?,
        max: Int?
    ): CharSequence {
        // Both bounds are needed to colour anything; otherwise the output is plain, unit-suffixed
        // text.
        if (min == null || max == null) return getValidValue(paramStr, signal)
        // Entries equal to FF00 after trimming are dropped here, e.g. "25.5, FF00, 40" becomes
        // ["25.5", " 40"].
        val list = paramStr.split(",")
            .filter { it.trim() != "FF00" }
        val result = SpannableStringBuilder()

        list.forEachIndexed { index, s ->
            val trimmedS = s.trim()
            val (strToAppend, isRedText) = when {
                trimmedS == "FF00" -> "--" to false
                else -> {
                    val number = trimmedS.toDoubleOrNull()
                    // Non-numeric entries are never red; with min 0 and max 30, 40 is red while 30
                    // is not, since both bounds are inclusive.
                    if (number != null && (number < min || number > max)) {
                        trimmedS to true
                    } else {
                        trimmedS to false
                    }
                }
            }

            // 记录开始索引
            val startIndex = result.length

            // 添加文本
            result.append(strToAppend).append(signal)

            // 记录结束索引
            val endIndex = result.length

            // 如果需要红色文本，设置颜色
            if (isRedText) {
                // The span covers the value and its unit, starting at the length recorded before
                // appending.
                result.setSpan(
                    ForegroundColorSpan(Color.RED),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 添加逗号和空格
            if (index < list.lastIndex) {
                result.append(", ")
            }
        }

        // Only when every entry was FF00 does this yield "--", with no unit.
        return result.ifEmpty { result.append("--") }
    }
}
