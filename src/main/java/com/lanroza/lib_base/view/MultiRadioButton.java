package com.lanroza.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons may sit in nested rows: one checked button across all rows.
 */
public class MultiRadioButton extends RadioGroup {

    private boolean mChecking;

    public MultiRadioButton(Context context) {
        super(context);
    }

    public MultiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ViewGroup) {
            hookNested((ViewGroup) child);
        }
        super.addView(child, index, params);
    }

    @Override
    public void check(int id) {
        // Checking a nested button below calls back into its listener; that call is not a tap.
        mChecking = true;
        super.check(id);
        mChecking = false;
    }

    /** RadioGroup only links its direct children; nested buttons report to check() here. */
    private void hookNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                if (button.isChecked()) {
                    post(() -> check(button.getId()));
                }
                button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked && !mChecking) {
                        check(buttonView.getId());
                    }
                });
            } else if (view instanceof ViewGroup) {
                hookNested((ViewGroup) view);
            }
        }
    }
}
