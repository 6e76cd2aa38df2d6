/*
 * Input filter that first applies DigitsKeyListener with no sign and a decimal point allowed, then
 * caps how many digits may follow the point. It turns a leading "." into "0." and rejects digits
 * typed after a lone "0".
 */
package com.lanroza.lib_base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * EditText 对对编辑框数字输入的过滤器
 */
public class NumberDecimalFilter extends DigitsKeyListener {
    /**
     * Maximum number of decimal places; setDigits returns this, so calls can be chained.
     */
    private int digits =2;

    public NumberDecimalFilter() {
        super(false, true);
    }

    public NumberDecimalFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        //边界处理第一个字符如果是小数点,前置添加一个整数0
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }

        // Stops values like "05": while the field is exactly "0", only "." is accepted.
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dlen = dest.length();

        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // Example with digits 2: dest "12.3" plus "4" at the end gives 4-3+1 = 2, so it is
                // accepted; a further "5" gives 3, so it is rejected.
                return (dlen - (i + 1) + len > digits)
                        ? ""
                        : new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // The inserted dot's trailing characters plus dest after dend must fit; inserting
                // "." into "123456" at 3 gives 3 > 2, so it is rejected.
                if ((dlen - dend) + (end - (i + 1)) > digits) return "";
                else break;
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }
}
