/*
 * Shows a clear icon at the right end of the field while it has focus and holds text, and empties
 * the text when a touch is released over that icon. Text and focus callbacks both recompute
 * visibility through setClearIconVisible, which rewrites the compound drawables but keeps the
 * layout's left or start drawable.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanroza.lib_base.R;

/**
 * @desc 带清除按钮的 EditText
 * 如果当前EditText没有焦点就不会有这个清除按钮
 * 如果有焦点并且文字长度>0，就会有这个按钮显示
 */
@SuppressWarnings("unused")
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    /**
     * Left or start drawable captured once, so rewriting all four slots keeps it.
     */
    private Drawable leftDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(R.mipmap.icon_clear_input);
        setClearIconVisible(false);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    /**
     * Replaces all four compound drawables at once; the left slot keeps the layout's drawable.
     */
    private void setClearIconVisible(boolean visible) {
        // Looked up only while still null, preferring the relative start drawable over the
        // absolute left one; if neither exists the lookup repeats on each call.
        if (leftDrawable == null) {
            Drawable start = getCompoundDrawablesRelative()[0];
            leftDrawable = start != null ? start : getCompoundDrawables()[0];
        }
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                visible ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only x is tested: the band spans the icon width ending at the right padding edge,
            // e.g. width 600, padding 20 and icon 48 give x from 532 to 580. A non-null right slot
            // means the icon is shown.
            if (clearDrawable != null && getCompoundDrawables()[2] != null
                    && event.getX() <= (getWidth() - getPaddingRight())
                    && event.getX() >= (getWidth() - getPaddingRight()
                    - clearDrawable.getBounds().width())) {
                setText("");
            }
        }
        // The event always reaches the base class, so cursor placement and focus still happen on
        // the same tap.
        return super.onTouchEvent(event);
    }
}
