// Stand-in for MPAndroidChart's YAxis (not served by any registry here): a value axis; labels are
// spread evenly from its minimum to its maximum.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
