/*
 * Custom view that measures and draws a vertical run of steps from a list of log entries. The
 * setters copy the entries, store flags and ask for a new layout or a redraw. onMeasure wraps each
 * entry's text into a StaticLayout and sums the step heights, and onDraw walks the same order to
 * draw the dot, the joining line, the text and the time. mTextLayouts must match orderedSteps()
 * index for index, so onDraw rebuilds it when the counts differ.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.http.response.VehicleApplyDetailResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Vertical progress of a vehicle application: one step per log entry, a dot on the left joined by
 * a line, the record text and its time on the right. Steps before the completing position are
 * drawn in the highlight colour, the rest in grey.
 */
public class VerticalStepView extends View {
    private static final int COLOR_COMPLETED = Color.parseColor("#ff1677ff");
    private static final int COLOR_UNCOMPLETED = Color.parseColor("#ffcccccc");
    private static final int COLOR_TEXT = Color.parseColor("#ff333333");
    private static final int COLOR_TIME = Color.parseColor("#ff999999");

    /**
     * The caller's list is copied in, so later changes to it are not seen until setStepViewTexts
     * runs again.
     */
    private final List<VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean> mSteps = new ArrayList<>();
    /**
     * One wrapped layout per step, in drawing order; buildLayouts fills it, and it is cleared
     * whenever the steps change.
     */
    private final List<StaticLayout> mTextLayouts = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mTextLeft;
    private final float mStepGap;
    private final float mLineWidth;
    /**
     * 0 by default, so every step draws grey until a position is set.
     */
    private int mCompletingPosition;
    private boolean mReverse;
    /**
     * Share of the space between two dots that the joining line covers, centred in the gap.
     */
    private float mLinePaddingProportion = 1f;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = UiUtils.dp2px(context, 5);
        mTextLeft = UiUtils.dp2px(context, 24);
        mStepGap = UiUtils.dp2px(context, 16);
        mLineWidth = UiUtils.dp2px(context, 1);
        mTextPaint.setTextSize(UiUtils.sp2px(context, 14f));
        mTextPaint.setColor(COLOR_TEXT);
        mTimePaint.setTextSize(UiUtils.sp2px(context, 12f));
        mTimePaint.setColor(COLOR_TIME);
    }

    /**
     * Steps with an index below this position count as done.
     */
    public VerticalStepView setStepsViewIndicatorCompletingPosition(int completingPosition) {
        // Only a redraw is needed, because this position changes colours but not size.
        mCompletingPosition = completingPosition;
        invalidate();
        return this;
    }

    /**
     * true draws the last entry at the top.
     */
    public VerticalStepView reverseDraw(boolean isReverse) {
        mReverse = isReverse;
        // Layouts are stored in drawing order, so after a flip onMeasure must rebuild them in the
        // new order.
        requestLayout();
        invalidate();
        return this;
    }

    public VerticalStepView setStepViewTexts(List<VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean> steps) {
        mSteps.clear();
        if (steps != null) {
            mSteps.addAll(steps);
        }
        // Old layouts are dropped so that wrapped text of removed steps is never drawn; if no
        // measure comes first, the count check in onDraw rebuilds them.
        mTextLayouts.clear();
        requestLayout();
        invalidate();
        return this;
    }

    public VerticalStepView setLinePaddingProportion(float linePaddingProportion) {
        mLinePaddingProportion = linePaddingProportion;
        invalidate();
        return this;
    }

    private List<VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean> orderedSteps() {
        List<VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean> steps = new ArrayList<>(mSteps);
        if (mReverse) {
            Collections.reverse(steps);
        }
        return steps;
    }

    /**
     * Wraps each record text to the width left of the dots.
     */
    private void buildLayouts(int width) {
        mTextLayouts.clear();
        // Clamped so the width is never zero or negative; for example, a view narrower than the 24
        // dp text inset still gets a width of 1.
        int textWidth = Math.max(1, (int) (width - getPaddingLeft() - getPaddingRight() - mTextLeft));
        for (VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean step : orderedSteps()) {
            // A null record is laid out as empty text, which still takes one line.
            String text = step.getApplyRecord() == null ? "" : step.getApplyRecord();
            mTextLayouts.add(new StaticLayout(text, mTextPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false));
        }
    }

    private float stepHeight(int index) {
        // Height of the wrapped text, plus one line of time text, plus the fixed gap; for example,
        // a two-line record takes two text lines, one time line and 16 dp.
        return mTextLayouts.get(index).getHeight() + mTimePaint.getFontSpacing() + mStepGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the offered width as is, whatever the measure mode, and rebuilds the layouts on
        // every measure.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildLayouts(width);
        float height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < mTextLayouts.size(); i++) {
            height += stepHeight(i);
        }
        // resolveSize lets an exact or at-most height from the parent override the summed height.
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<VehicleApplyDetailResponse.DataBean.UseVehicleApplyDetailLogsVoListBean> steps = orderedSteps();
        // Rebuilds at the current width when the last measure did not match the current step list.
        if (mTextLayouts.size() != steps.size()) {
            buildLayouts(getWidth());
        }
        float centerX = getPaddingLeft() + mRadius;
        float top = getPaddingTop();
        for (int i = 0; i < steps.size(); i++) {
            StaticLayout textLayout = mTextLayouts.get(i);
            float height = stepHeight(i);
            // The dot sits level with the first text line.
            float centerY = top + textLayout.getLineBottom(0) / 2f;
            // Maps the row back to its index in the given list, so completion follows log order
            // and not screen order; for example, with 5 steps reversed, row 0 is entry 4.
            int originalIndex = mReverse ? steps.size() - 1 - i : i;
            boolean completed = originalIndex < mCompletingPosition;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(completed ? COLOR_COMPLETED : COLOR_UNCOMPLETED);
            canvas.drawCircle(centerX, centerY, mRadius, mPaint);

            // Each dot is joined to the next one, so the last row draws no line; the line takes
            // the upper dot's colour because mPaint still holds it.
            if (i < steps.size() - 1) {
                float nextCenterY = top + height + mTextLayouts.get(i + 1).getLineBottom(0) / 2f;
                float gap = nextCenterY - centerY - 2 * mRadius;
                // The proportion is clamped to the range 0 to 1; for example, a 40 px gap at 0.5
                // leaves 10 px free at each end, and 1 fills the whole gap.
                float padding = gap * (1f - Math.max(0f, Math.min(1f, mLinePaddingProportion))) / 2f;
                mPaint.setStrokeWidth(mLineWidth);
                canvas.drawLine(centerX, centerY + mRadius + padding, centerX, nextCenterY - mRadius - padding, mPaint);
            }

            canvas.save();
            canvas.translate(getPaddingLeft() + mTextLeft, top);
            textLayout.draw(canvas);
            canvas.restore();
            String time = steps.get(i).getCreateTime() == null ? "" : steps.get(i).getCreateTime();
            // The time baseline sits one ascent below the text block, and since ascent is
            // negative, subtracting it moves the baseline down.
            canvas.drawText(time, getPaddingLeft() + mTextLeft, top + textLayout.getHeight() - mTimePaint.ascent(), mTimePaint);
            top += height;
        }
    }
}
