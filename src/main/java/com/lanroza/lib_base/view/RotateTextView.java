/*
 * Draws the text turned 45 degrees clockwise about the view's centre, by rotating the canvas
 * before the normal text drawing runs.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation must come before super.onDraw so the text is drawn in the rotated frame.
        canvas.rotate(45F, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
