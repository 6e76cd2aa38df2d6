/*
 * Turns Baidu map weather forecasts into rows showing an icon, a day label, a weather phrase and a
 * temperature range. convert maps the daytime phenomenon to a WeatherIconView glyph and colour and
 * joins the day and night phenomena. It then asks getTime to turn the forecast date into a
 * relative label.
 */
package com.lanroza.tuhu.main.adapter;

import android.graphics.Color;

import com.baidu.mapapi.search.weather.WeatherSearchForecasts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.pwittchen.weathericonview.WeatherIconView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.utils.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherForecastAdapter extends BaseQuickAdapter<WeatherSearchForecasts, BaseViewHolder> {

    public WeatherForecastAdapter(List<WeatherSearchForecasts> data) {
        super(R.layout.item_weather_forecast, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherSearchForecasts item) {
        WeatherIconView weatherIcon = helper.findView(R.id.wiv_weather);
        String phenomenonDay = item.getPhenomenonDay();
        weatherIcon.setIconResource(WeatherUtils.getWeatherCode(phenomenonDay));
        // Clear, cloudy and overcast days (晴, 多云, 阴) get the theme colour; any other phenomenon,
        // such as rain, is drawn red. A null daytime phenomenon throws here.
        int iconColor = phenomenonDay.equals("晴")
                ||phenomenonDay.equals("多云")
                ||phenomenonDay.equals("阴")
                ? getContext().getColor(R.color.c_00c69b) : Color.RED;
        weatherIcon.setIconColor(iconColor);
        weatherIcon.setIconSize(20);

        // A low of 3 and a high of 12 give "3~12°C".
        String temperature =  item.getLowestTemp()+"~"+item.getHighestTemp()+"°C";
        String phenomenon = phenomenonDay;
        // Differing day and night phenomena are joined with 转, so 晴 and 小雨 become 晴转小雨; equal ones
        // appear once.
        if(!item.getPhenomenonDay().equals(item.getPhenomenonNight())){
            phenomenon = phenomenon+"转"+item.getPhenomenonNight();
        }
        helper.setText(R.id.tv_time,getTime(item.getDate()))
                .setText(R.id.tv_phenomenon,phenomenon)
                .setText(R.id.tv_temperature,temperature);
    }

    /**
     * Compares the yyyy-MM-dd input with today, tomorrow and the day after, returning 今天, 明天 or
     * 后天. Any other date is reformatted to MM-dd, so a date five days ahead keeps only its month
     * and day. If parsing throws, the input string is returned unchanged.
     */
    private String getTime(String time){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            if(sdf.format(calendar.getTime()).equals(time)){
                return "今天";
            }
            calendar.add(Calendar.DATE,1);
            if(sdf.format(calendar.getTime()).equals(time)){
                return "明天";
            }
            calendar.add(Calendar.DATE,1);
            if(sdf.format(calendar.getTime()).equals(time)){
                return "后天";
            }
            time = new SimpleDateFormat("MM-dd").format(sdf.parse(time));
        }catch (Exception e){
        }
        return time;
    }
}
