/*
 * Scrolls a single line of text sideways as an endless marquee. onMeasure keeps the first nonzero
 * width offered by the parent as the free space and sizes the view exactly to the text. Whenever
 * the text width changes, it restarts a linear translationX animation from that free width to
 * minus the text width. setText forces a new measure so changed text reaches onMeasure, and attach
 * and detach start and cancel the animator.
 */
package com.lanroza.lib_base.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {
    private ObjectAnimator animator;
    private int freeWidth = 0;
    private int textWidth = 0;
    private int oldTextWidth = 0;
    private Rect rect = new Rect();

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // Both end values are still zero here; onMeasure sets the real ones.
        animator = ObjectAnimator.ofFloat(this, "translationX", freeWidth, -textWidth);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The free width is taken only once, so later changes in the parent's width are ignored.
        if (freeWidth == 0 && MeasureSpec.getSize(widthMeasureSpec) != 0) {
            freeWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        String str = getText().toString();
        getPaint().getTextBounds(str, 0, str.length(), rect);
        textWidth = rect.width();
        // The view takes the full text width; the animator scrolls it across the available space.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.textWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (textWidth != 0) {
            // Restarting only on a changed width keeps repeated measure passes from resetting the
            // scroll midway.
            if (oldTextWidth != textWidth) {
                oldTextWidth = textWidth;
                animator.setFloatValues(freeWidth, -textWidth);
                // The duration is 4 ms per pixel of travel; for example, 200 px of text in 300 px
                // of free space gives 2000 ms.
                animator.setDuration((textWidth + freeWidth) * 4);
                animator.start();
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        this.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator resumes only after a nonzero text width has been measured and set as its
        // end value.
        if (textWidth != 0 && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

}
