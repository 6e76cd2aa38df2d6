// Stand-in for loper7 DateTimePicker's CardDatePickerDialog (not served by any registry here): an
// AlertDialog with one Android NumberPicker per display type (0 year, 1 month, 2 day, 3 hour,
// 4 minute, 5 second). It starts at the default time (0 = now); a min or max time above 0 bounds
// every pick. The choose button hands the picked millis to the setOnChoose function; hidden fields
// keep the start value. Background model, "back to now", picker layout and focus-date info are
// looks only and are accepted without effect.
package com.loper7.date_time_picker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CardDatePickerDialog extends AlertDialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Calendar cal = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    private CardDatePickerDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        setTitle(builder.title);
        cal.setTimeInMillis(builder.defaultTime > 0 ? builder.defaultTime : System.currentTimeMillis());
        clamp();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.displayType.contains(i)) continue;
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setFormatter(v -> String.format(Locale.getDefault(), index == 0 ? "%d" : "%02d", v)
                    + (builder.showLabel ? builder.labels[index] : ""));
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                set(FIELDS[index], index == 1 ? newVal - 1 : newVal);
                clamp();
                refresh();
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        setView(row);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, builder.chooseText, (dialog, which) -> {
            if (builder.onChoose != null) builder.onChoose.invoke(cal.getTimeInMillis());
        });
    }

    // Sets one field; a day past the end of the new month becomes its last day.
    private void set(int field, int value) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    private void clamp() {
        long t = cal.getTimeInMillis();
        if (builder.maxTime > 0 && t > builder.maxTime) t = builder.maxTime;
        if (builder.minTime > 0 && t < builder.minTime) t = builder.minTime;
        cal.setTimeInMillis(t);
    }

    private int year(long millis, int fallback) {
        if (millis <= 0) return fallback;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    // Sets each picker's range and value from cal; years stay within the min and max time.
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = pickers[i];
            if (p == null) continue;
            int min = i == 0 ? year(builder.minTime, 1900) : i <= 2 ? 1 : 0;
            int max = i == 0 ? year(builder.maxTime, 2100) : i == 1 ? 12
                    : i == 2 ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            p.setMinValue(min);
            p.setMaxValue(max);
            p.setValue(i == 1 ? cal.get(Calendar.MONTH) + 1 : cal.get(FIELDS[i]));
            p.setWrapSelectorWheel(builder.wrap);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private List<Integer> displayType = Arrays.asList(0, 1, 2, 3, 4, 5);
        private long defaultTime, minTime, maxTime;
        private boolean showLabel = true, wrap = true;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private String chooseText = "确定";
        private Function1<? super Long, Unit> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayType(List<Integer> displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder setBackGroundModel(int model) {
            return this;
        }

        public Builder showBackNow(boolean show) {
            return this;
        }

        public Builder setPickerLayout(int layoutId) {
            return this;
        }

        public Builder setDefaultTime(long millis) {
            defaultTime = millis;
            return this;
        }

        public Builder setMinTime(long millis) {
            minTime = millis;
            return this;
        }

        public Builder setMaxTime(long millis) {
            maxTime = millis;
            return this;
        }

        public Builder showDateLabel(boolean show) {
            showLabel = show;
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrap) {
            this.wrap = wrap;
            return this;
        }

        public Builder showFocusDateInfo(boolean show) {
            return this;
        }

        public Builder setLabelText(String year, String month, String day, String hour, String min,
                                    String second) {
            labels = new String[]{year, month, day, hour, min, second};
            return this;
        }

        public Builder setOnChoose(String text, Function1<? super Long, Unit> onChoose) {
            chooseText = text;
            this.onChoose = onChoose;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(context, this);
        }
    }
}
