/*
 * Wraps one BarChart: it styles the chart once when constructed, then fills it with a single blue
 * bar series whose x-axis labels come from a parallel string list. The constructor caches the
 * chart's left, right and x axes before styling, so initBarChar and showBarChart work on the same
 * axis objects. showBarChart builds the data set, scales the left axis from 0 to the largest y
 * value, and installs an XAxisValueFormatter that maps each x position to a label. notifyData
 * later swaps in a formatter that has no labels.
 */
package com.lanroza.tuhu.common.manager;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 类描述：柱形图管理类
 */
public class BarChartManager {
    private BarChart mBarChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private XAxisValueFormatter mXAxisFormatter;


    /**
     * The axis fields must be assigned before initBarChar runs, because it styles the axes through
     * these references.
     */
    public BarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();
        initBarChar();
    }

    /**
     * 初始化BarChart图表
     */
    private void initBarChar() {
        mBarChart.getXAxis().setDrawGridLines(false);           //不显示网格
        mBarChart.setBackgroundColor(Color.WHITE);              //设置背景颜色
        mBarChart.getDescription().setEnabled(false);         //不显示描述栏

        mBarChart.setExtraBottomOffset(20);
        mBarChart.getLegend().setEnabled(false);

        xAxis.setLabelRotationAngle(45);

        //设置x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#73000000"));
        xAxis.setAxisLineWidth(1f);
        xAxis.setCenterAxisLabels(false);
        // A granularity of 1 keeps x-axis label positions on whole numbers, so each label maps to
        // one integer index in the formatter.
        xAxis.setGranularity(1f);

        //显示网格
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1.2f);
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(true);

        //不显示右侧Y轴
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(false);
    }

    /**
     * 展示柱状(竖向）图
     *
     * @param barData      图表数据
     * @param tabInfoList  X轴显示的标签
     */
    public void showBarChart(List<BarEntry> barData, List<String> tabInfoList) {
        //设置数据
        BarDataSet barDataSet = new BarDataSet(barData, "出勤明细");
        barDataSet.setBarBorderColor(Color.parseColor("#ff1677ff"));

        List<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);
        BarData data = new BarData(iBarDataSets);

        barDataSet.setColors(new int[]{Color.parseColor("#ff1677ff")});
        barDataSet.setBarBorderWidth(1f);

        barDataSet.setHighlightEnabled(false);
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        data.setBarWidth(0.3f);


        //设置x轴的数据
        xAxis.setLabelCount(barData.size(), false);

        // The top of the axis is the largest entry value, so the tallest bar reaches it; for
        // example, y values 3, 7 and 5 give an axis from 0 to 7.
        leftAxis.setAxisMaximum(getAxisMaxValue(barData));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4, false);//Y轴标签个数
        // The formatter looks labels up by each entry's x value, so entries are expected to use x
        // = 0, 1, 2 and so on, matching positions in tabInfoList.
        mXAxisFormatter = new XAxisValueFormatter(tabInfoList);
        xAxis.setValueFormatter(mXAxisFormatter);

        //设置数据
        mBarChart.setData(data);

        //设置Y轴方向的动画
        mBarChart.animateY(1500);
        mBarChart.notifyDataSetChanged();
    }


    /**
     * 获取数组里面的最大值，全为0时返回1
     */
    private float getAxisMaxValue(List<BarEntry> barEntryList) {
        // Starting at 0 means negative values never raise the maximum, so an empty list, or one
        // whose values are all 0 or below, returns 1 and the axis does not collapse to a 0 to 0
        // range.
        float max_value = 0;
        for (BarEntry barEntry : barEntryList) {
            if (barEntry.getY() > max_value) {
                max_value = barEntry.getY();
            }
        }
        return max_value == 0 ? 1 : max_value;
    }

    /**
     * 通知图表刷新
     */
    public void notifyData() {
        // With a null label list, every getFormattedValue call returns an empty string, so the x
        // labels go blank while the bars stay.
        mXAxisFormatter = new XAxisValueFormatter(null);
        xAxis.setValueFormatter(mXAxisFormatter);
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
    }

    /**
     * 自定义x轴的显示格式
     */
    public static class XAxisValueFormatter extends ValueFormatter {
        private Set<Integer> set = new HashSet<>();
        private List<String> xValueList;

        public XAxisValueFormatter(List<String> xValueList) {
            this.xValueList = xValueList;
        }

        @Override
        public String getFormattedValue(float value) {

            // The cast truncates toward zero: 2.0 and 2.6 both read label 2, and -0.5 becomes 0.
            int index = (int) value;
            set.add(index);
            // An index outside the list, or a null list, yields an empty label instead of an
            // exception.
            if (index >= 0 && xValueList != null && index < xValueList.size()) {
                return xValueList.get(index);
            }
            return "";
        }
    }

}
