// Stand-in for MPAndroidChart's IBarDataSet (not served by any registry here): a data set drawn as
// bars, with a border.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
    int getBarBorderColor();

    float getBarBorderWidth();
}
