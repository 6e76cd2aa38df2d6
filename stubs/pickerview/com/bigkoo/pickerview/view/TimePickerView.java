// Stand-in for Android-PickerView's TimePickerView (not served by any registry here): show()
// opens an AlertDialog with one Android NumberPicker per field enabled in the type flags (year,
// month, day, hour, minute, second). It starts at the current time, or at the last picked one;
// hidden fields keep that start value. OK hands the picked date to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar selected = Calendar.getInstance();
    private String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void show() {
        final Calendar cal = (Calendar) selected.clone();
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) continue;
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setFormatter(v -> String.format(Locale.getDefault(),
                    index == 0 ? "%d%s" : "%02d%s", v, UNITS[index]));
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                set(cal, FIELDS[index], index == 1 ? newVal - 1 : newVal);
                refresh(cal, pickers);
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh(cal, pickers);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    selected.setTimeInMillis(cal.getTimeInMillis());
                    listener.onTimeSelect(cal.getTime(), row);
                })
                .show();
    }

    // Sets one field; a day past the end of the new month becomes its last day.
    private static void set(Calendar cal, int field, int value) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    // Sets each picker's range and value from cal; the day range follows the month.
    private static void refresh(Calendar cal, NumberPicker[] pickers) {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = pickers[i];
            if (p == null) continue;
            int min = i == 0 ? 1900 : i <= 2 ? 1 : 0;
            int max = i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : i == 3 ? 23 : 59;
            p.setMinValue(min);
            p.setMaxValue(max);
            p.setValue(i == 1 ? cal.get(Calendar.MONTH) + 1 : cal.get(FIELDS[i]));
        }
    }
}
