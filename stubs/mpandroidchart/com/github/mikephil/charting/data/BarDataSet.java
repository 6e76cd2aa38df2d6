// Stand-in for MPAndroidChart's BarDataSet (not served by any registry here): bar entries with
// their fill colours and border.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int barBorderColor = Color.BLACK;
    private float barBorderWidth;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarBorderColor(int color) { barBorderColor = color; }

    @Override public int getBarBorderColor() { return barBorderColor; }

    /** Width in dp; 0 draws no border. */
    public void setBarBorderWidth(float width) { barBorderWidth = width; }

    @Override public float getBarBorderWidth() { return barBorderWidth; }
}
