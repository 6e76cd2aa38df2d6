/*
 * Builds a SpannableStringBuilder one piece at a time. The Builder remembers where the latest
 * piece starts, and each style call covers the text from there to the current end. Calls must
 * therefore run as append followed by that piece's styles. MyClickableSpan supplies a click span
 * with a fixed colour and optional underline.
 */
package com.lanroza.lib_base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Builds styled text piece by piece: each set... call styles the piece last given to getBuilder
 * or append.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start index of the latest piece; it is set by every append, including the constructor's.
         */
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            // The start is taken before appending. For example, getBuilder("Agree
            // ").append("terms") leaves it at 6, so a following style covers indices 6 to 11.
            mStart = mBuilder.length();
            // Null adds nothing, so a style set right after it covers an empty range.
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        /** The text view needs LinkMovementMethod for the span to get taps. */
        public Builder setClickSpan(ClickableSpan span) {
            return setSpan(span);
        }

        private Builder setSpan(Object span) {
            // With exclusive bounds, text appended later does not take on this piece's style.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the live builder, so appends made after create still change the returned
            // text.
            return mBuilder;
        }
    }

    /** A tappable piece in its own colour, underlined or not. */
    public static class MyClickableSpan extends ClickableSpan {
        private final int mColor;
        private final boolean mUnderline;
        private View.OnClickListener mOnClick;

        public MyClickableSpan(int color, boolean underline) {
            mColor = color;
            mUnderline = underline;
        }

        public MyClickableSpan setOnClick(View.OnClickListener onClick) {
            mOnClick = onClick;
            return this;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Without a listener, a tap on the span does nothing.
            if (mOnClick != null) {
                mOnClick.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the default link colour, and the underline is shown only if requested.
            ds.setColor(mColor);
            ds.setUnderlineText(mUnderline);
        }
    }
}
