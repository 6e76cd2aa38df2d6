/*
 * Sets the behaviour from XML attributes in the constructor, then drives it through one
 * TextWatcher: after each edit, format regroups the text by pattern and separator, and updateIcon
 * picks the end-side icon. currentIcon serves both drawing and touch handling, so the icon a tap
 * acts on is always the one shown. A tap on that icon either flips the password mask or clears the
 * text, and the cleared text again passes through the watcher. Grouping needs both a pattern and a
 * non-empty separator; with either missing, format leaves the text as typed.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lanroza.lib_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText of the login screens: a clear icon while focused and not empty, or for a password a
 * show/hide icon; optional grouping of the input (s_pattern "3,4,4" with s_separator " " shows
 * "138 0013 8000"); optional refusal of emoji. {@link #getTextEx()} gives the text without the
 * separators.
 */
public class SuperEditText extends AppCompatEditText {

    /**
     * Empty means no grouping; a null from XML or setSeparator is stored as empty so the replace
     * calls never see null.
     */
    private String separator = "";
    private int[] pattern;
    private boolean disableClear;
    private boolean togglePwdDrawableEnable = true;
    private Drawable clearDrawable;
    private Drawable showPwdDrawable;
    private Drawable hidePwdDrawable;
    /**
     * Starts false, so a password field first offers the show icon; each tap on the icon flips it.
     */
    private boolean passwordVisible;
    /**
     * True while format rewrites the text itself; that replace fires afterTextChanged again, and
     * the flag stops format from running on its own output.
     */
    private boolean formatting;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, @Nullable AttributeSet attrs) {
        // Passes the platform editTextStyle so the view keeps the usual EditText look when no
        // style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SuperEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean disableEmoji = false;
        String patternText = null;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText, defStyleAttr, 0);
        try {
            String sep = a.getString(R.styleable.SuperEditText_s_separator);
            separator = sep == null ? "" : sep;
            patternText = a.getString(R.styleable.SuperEditText_s_pattern);
            disableClear = a.getBoolean(R.styleable.SuperEditText_s_disableClear, false);
            disableEmoji = a.getBoolean(R.styleable.SuperEditText_s_disableEmoji, false);
            togglePwdDrawableEnable = a.getBoolean(R.styleable.SuperEditText_s_togglePwdDrawableEnable, true);
            clearDrawable = a.getDrawable(R.styleable.SuperEditText_s_clearDrawable);
            showPwdDrawable = a.getDrawable(R.styleable.SuperEditText_s_showPwdDrawable);
            hidePwdDrawable = a.getDrawable(R.styleable.SuperEditText_s_hidePwdDrawable);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
        // Icons not set in XML fall back to the library's own mipmaps.
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_clear_input);
        }
        if (showPwdDrawable == null) {
            showPwdDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_show_password);
        }
        if (hidePwdDrawable == null) {
            hidePwdDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_hide_password);
        }
        // Must come after the separator is read: setPattern adds the length limit only when a
        // separator is already set.
        setPattern(patternText);
        if (disableEmoji) {
            // Drops UTF-16 surrogate halves, which carry most emoji, and characters of type
            // OTHER_SYMBOL; returning null keeps the input as typed, otherwise the kept characters
            // replace it, so pasting "a" plus an emoji leaves "a".
            addFilter((source, start, end, dest, dstart, dend) -> {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept;
            });
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
                updateIcon();
            }
        });
        // Sets the icon for the initial text and focus before any edit fires the watcher.
        updateIcon();
    }

    /**
     * Group lengths separated by commas, e.g. "3,4,4"; null or empty for no grouping.
     */
    public void setPattern(String patternText) {
        // Cleared first so a null or empty text turns grouping off.
        pattern = null;
        if (TextUtils.isEmpty(patternText)) {
            return;
        }
        List<Integer> groups = new ArrayList<>();
        int total = 0;
        // Empty parts are skipped, so "3,,4" gives {3, 4}; a part that is not a number throws
        // NumberFormatException.
        for (String part : patternText.split(",")) {
            if (!part.trim().isEmpty()) {
                int n = Integer.parseInt(part.trim());
                groups.add(n);
                total += n;
            }
        }
        pattern = new int[groups.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = groups.get(i);
        }
        if (!TextUtils.isEmpty(separator) && pattern.length > 0) {
            // The limit counts characters and separators: "3,4,4" with " " gives 11 + 1 × 2 = 13.
            addFilter(new InputFilter.LengthFilter(total + separator.length() * (pattern.length - 1)));
        }
    }

    public void setSeparator(String separator) {
        this.separator = separator == null ? "" : separator;
    }

    /**
     * The text without the separators.
     */
    public String getTextEx() {
        String text = getText() == null ? "" : getText().toString();
        return TextUtils.isEmpty(separator) ? text : text.replace(separator, "");
    }

    public String getTextTrimmed() {
        return getTextEx().trim();
    }

    /**
     * Appends to the current filters rather than replacing them, so the emoji filter, the length
     * limit and any filters set in XML all apply together.
     */
    private void addFilter(InputFilter filter) {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        setFilters(filters);
    }

    private void format(Editable s) {
        if (formatting || pattern == null || pattern.length == 0 || TextUtils.isEmpty(separator)) {
            return;
        }
        String text = s.toString();
        String raw = text.replace(separator, "");
        // Raw characters before the cursor, so the cursor keeps its place among them.
        int cursor = Math.min(Math.max(getSelectionEnd(), 0), text.length());
        int rawBefore = text.substring(0, cursor).replace(separator, "").length();

        StringBuilder out = new StringBuilder();
        int newCursor = -1;
        int index = 0;
        // Puts the separator before every group but the first. With pattern {3,4,4}, text "13800"
        // and the cursor at 5, rawBefore is 5, the output is "138 00" and the new cursor is 6,
        // just after the fifth raw character.
        for (int g = 0; g < pattern.length && index < raw.length(); g++) {
            if (g > 0) {
                out.append(separator);
            }
            for (int i = 0; i < pattern[g] && index < raw.length(); i++) {
                out.append(raw.charAt(index++));
                if (index == rawBefore) {
                    newCursor = out.length();
                }
            }
        }
        // Characters past the last group stay at the end, without separators.
        out.append(raw.substring(index));
        // Still unset when the cursor was before every character (then 0) or in the ungrouped tail
        // (then the end).
        if (newCursor < 0) {
            newCursor = rawBefore == 0 ? 0 : out.length();
        }
        // Writes back only when grouping changed something, which also ends the second watcher
        // pass.
        if (!out.toString().equals(text)) {
            formatting = true;
            s.replace(0, s.length(), out);
            formatting = false;
            setSelection(Math.min(newCursor, s.length()));
        }
    }

    private boolean isPasswordInput() {
        // Keeps only the class and variation bits, so flags such as no-suggestions don't hide a
        // password type.
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * The right-hand icon: show/hide for a password field, else clear while focused and not empty.
     */
    private Drawable currentIcon() {
        if (isPasswordInput()) {
            // The password icon ignores focus and shows only while there is text.
            if (togglePwdDrawableEnable && length() > 0) {
                return passwordVisible ? hidePwdDrawable : showPwdDrawable;
            }
            return null;
        }
        if (!disableClear && hasFocus() && length() > 0) {
            return clearDrawable;
        }
        return null;
    }

    private void updateIcon() {
        // Keeps the start, top and bottom drawables and replaces only the end one.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], currentIcon(), drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The clear icon depends on focus, so it is chosen again when focus moves.
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = currentIcon();
        // A release counts as a tap on the icon when its x lies within the icon's width left of
        // the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && icon != null
                && event.getX() <= getWidth() - getPaddingRight()
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            if (isPasswordInput()) {
                passwordVisible = !passwordVisible;
                setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the mask changes.
                setSelection(length());
                updateIcon();
            } else {
                // Empties the field; the watcher then removes the clear icon.
                setText("");
            }
        }
        // The event still goes on to the EditText, so focus and cursor handling happen as for any
        // touch.
        return super.onTouchEvent(event);
    }
}
