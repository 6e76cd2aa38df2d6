// Stand-in for MPAndroidChart's Legend (not served by any registry here): when enabled, the chart
// draws one colour square and label per data set below the plot.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
