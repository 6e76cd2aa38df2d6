// Stand-in for MPAndroidChart's LineDataSet (not served by any registry here): entries joined by a
// line in the set's colour, with an optional circle on each point.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setDrawCircles(boolean draw) { drawCircles = draw; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }
}
