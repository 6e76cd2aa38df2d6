/*
 * Binds one sensor record per row. Each record's temperature and humidity strings are split into
 * four channel readings, and each reading is tinted by setColor against the record's min and max
 * limits. The limit range labels and their icons appear only when both bounds are present.
 */
package com.lanroza.tuhu.navigation.scene.sensorReport

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.SensorResponse

class SensorAdapter : BaseQuickAdapter<SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean, BaseViewHolder>
    (R.layout.item_sensor,null), LoadMoreModule{

    override fun convert(holder: BaseViewHolder, bean: SensorResponse.DataBean.SensorRecordEntityPageBean.RecordsBean) {
        // "FF00" parts become "-" before splitting on commas, so "12.5,FF00,13,14" gives
        // ["12.5","-","13","14"]. The row reads indices 0 to 3, so at least four values are
        // expected.
        val tem = bean.temperature.replace("FF00","-").split(",")
        val hum = bean.humidity.replace("FF00","-").split(",")
        val minTem = bean.minTemperature
        val maxTem = bean.maxTemperature
        val minHum = bean.minHumidity
        val maxHum = bean.maxHumidity

       holder.setText(R.id.tv_plt,bean.licensePlate)
           .setText(R.id.tv_temperature_1,tem[0])
           .setTextColorRes(R.id.tv_temperature_1,setColor(tem[0],minTem,maxTem))
           .setText(R.id.tv_humidity_1,hum[0])
           .setTextColorRes(R.id.tv_humidity_1,setColor(hum[0],minHum,maxHum))
           .setText(R.id.tv_temperature_2,tem[1])
           .setTextColorRes(R.id.tv_temperature_2,setColor(tem[1],minTem,maxTem))
           .setText(R.id.tv_humidity_2,hum[1])
           .setTextColorRes(R.id.tv_humidity_2,setColor(hum[1],minHum,maxHum))
           .setText(R.id.tv_temperature_3,tem[2])
           .setTextColorRes(R.id.tv_temperature_3,setColor(tem[2],minTem,maxTem))
           .setText(R.id.tv_humidity_3,hum[2])
           .setTextColorRes(R.id.tv_humidity_3,setColor(hum[2],minHum,maxHum))
           .setText(R.id.tv_temperature_4,tem[3])
           .setTextColorRes(R.id.tv_temperature_4,setColor(tem[3],minTem,maxTem))
           .setText(R.id.tv_humidity_4,hum[3])
           .setTextColorRes(R.id.tv_humidity_4,setColor(hum[3],minHum,maxHum))
       // Both bounds are needed for the range text. Otherwise the label and its icon are removed
       // from the layout.
       if(minTem!=null && maxTem!=null){
           holder.setText(R.id.tv_temperature,"$minTem ~ $maxTem°C")
               .setVisible(R.id.tv_temperature,true)
               .setVisible(R.id.iv_temperature,true)
       }else{
           holder.setGone(R.id.tv_temperature,true)
               .setGone(R.id.iv_temperature,true)
       }
       if(minHum!=null && maxHum!=null){
           holder.setText(R.id.tv_humidity,"$minHum ~ $maxHum%")
               .setVisible(R.id.tv_humidity,true)
               .setVisible(R.id.iv_humidity,true)
       }else{
           holder.setGone(R.id.tv_humidity,true)
               .setGone(R.id.iv_humidity,true)
       }
    }

    /**
     * Parses the reading as a double and returns the alert colour only when it lies outside the
     * inclusive min..max range. With min 2 and max 8, "9.1" is alerted, while "8" is not. An
     * unparsable reading such as "-", or a missing bound, falls back to the normal colour.
     */
    private fun setColor(value:String,min:Int?,max:Int?): Int{
        return if(max != null && min != null){
            try {
                val v = value.toDouble()
                if(v < min || v > max){
                    R.color.c_e51818
                }else{
                    R.color.c_60646E
                }
            }catch (e:Exception){
                R.color.c_60646E
            }
        }else{
            R.color.c_60646E
        }
    }
}
