// Stand-in for MPAndroidChart's AxisBase (not served by any registry here): the settings the
// stand-in charts read when they draw an axis, its labels and grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true, granularityEnabled;
    private boolean customMin, customMax;
    private float min, max, granularity = 1f, axisLineWidth = 1f;
    private int axisLineColor = Color.GRAY, labelCount = 6;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    /** Width in dp. */
    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public float getAxisLineWidth() { return axisLineWidth; }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() { return granularity; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    /**
     * The force flag is ignored and only a lower bound of 2 is applied; the library also caps the
     * count at 25, and with force set it spaces exactly that many labels evenly.
     */
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, count); }

    public int getLabelCount() { return labelCount; }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter == null ? new ValueFormatter() : formatter;
    }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setAxisMinimum(float min) {
        this.min = min;
        customMin = true;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
        customMax = true;
    }

    public boolean isAxisMinCustom() { return customMin; }

    public boolean isAxisMaxCustom() { return customMax; }

    public float getAxisMinimum() { return min; }

    public float getAxisMaximum() { return max; }
}
