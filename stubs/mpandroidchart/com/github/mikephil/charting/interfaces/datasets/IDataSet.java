// Stand-in for MPAndroidChart's IDataSet (not served by any registry here): what a chart reads
// from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getColor(int index);

    boolean isHighlightEnabled();
}
