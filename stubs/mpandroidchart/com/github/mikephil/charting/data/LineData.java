// Stand-in for MPAndroidChart's LineData (not served by any registry here): the line data sets of
// a LineChart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
