package com.lanroza.lib_base.view.range;

import android.content.Context;

/**
 * The month view of the range dialogs: the band-and-circle range drawing of the calendar widget.
 */
public class CustomRangeMonthView extends com.lanroza.lib_base.view.calendarview.widget.CustomRangeMonthView {

    public CustomRangeMonthView(Context context) {
        super(context);
    }
}
