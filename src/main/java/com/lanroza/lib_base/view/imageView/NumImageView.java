/*
 * Shows an image with a count badge drawn in its top right corner. setNum clamps the count, stores
 * it and redraws. onDraw paints the image first, then a pill-shaped badge with the white count
 * centred in it.
 */
package com.lanroza.lib_base.view.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon with a red count badge at its top right corner; no badge for 0. Counts above 99 show
 * as "99+".
 */
public class NumImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNum;

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The 9-unit text size is scaled by scaledDensity, so the badge text follows the user's
        // font scale.
        mPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNum(int num) {
        // Negative counts become 0, which hides the badge.
        mNum = Math.max(0, num);
        invalidate();
    }

    public int getNum() {
        return mNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0) {
            return;
        }
        String text = mNum > 99 ? "99+" : String.valueOf(mNum);
        float density = getResources().getDisplayMetrics().density;
        float radius = 8 * density;
        // The badge is 16 dp tall, and its width is the text width plus 8 dp, but never less than
        // 16 dp. Short text therefore gives a circle, and "99+" gives a wider pill.
        float width = Math.max(2 * radius, mPaint.measureText(text) + 8 * density);
        float right = getWidth();
        float left = right - width;
        mPaint.setColor(Color.parseColor("#FF4D4F"));
        // The corner radius equals half the height, so the ends of the badge are fully round.
        canvas.drawRoundRect(left, 0, right, 2 * radius, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The ascent is negative, so subtracting half of ascent plus descent centres the text
        // vertically on the badge's middle, at y = radius.
        float baseline = radius - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, left + width / 2, baseline, mPaint);
    }
}
