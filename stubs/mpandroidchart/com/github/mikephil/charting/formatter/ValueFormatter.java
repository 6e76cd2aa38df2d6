// Stand-in for MPAndroidChart's ValueFormatter (not served by any registry here): turns an axis
// value into its label. The default shows up to two decimals; subclasses override it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
