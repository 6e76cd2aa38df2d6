// Stand-in for MPAndroidChart's Chart and BarLineChartBase (not served by any registry here): a
// View that keeps its data and components and draws them plainly: grid lines, axis lines, the
// formatted axis labels (y labels spread evenly from the axis minimum to maximum; x labels every
// step of at least the granularity), the data (by the subclass), a legend and the marker at the
// touched entry. Without data it shows the no-data text. Scaling is accepted but not done.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws the whole chart anew on every onDraw from the current data and axis settings,
 * so notifyDataSetChanged only needs a redraw; unlike MPAndroidChart it never drags or zooms and
 * draws no value texts or highlight indicators, only the marker.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The plot area in pixels. */
    protected final RectF content = new RectF();
    /** 0..1 while animateY runs; values are drawn scaled by it. */
    protected float phaseY = 1f;
    private double xMin, xMax, yMin, yMax;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Kept for callers only: onDraw never draws it, whereas MPAndroidChart draws the description
     * text in the bottom-right corner by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true, scaleEnabled = true;
    private float extraBottomOffset;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    public T getData() { return mData; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public MarkerView getMarker() { return marker; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** Kept only: the stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public void notifyDataSetChanged() { invalidate(); }

    public void clear() {
        mData = null;
        highlight = null;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Room left and right of the entries, in x units. */
    protected abstract float xSpace();

    /** Draws the data sets inside {@link #content}. */
    protected abstract void drawData(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float xPx(double x) {
        return (float) (content.left + (x - xMin) / (xMax - xMin) * content.width());
    }

    protected float yPx(double y) {
        return (float) (content.bottom - (y - yMin) / (yMax - yMin) * content.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        paint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xMin = mData.getXMin() - xSpace();
        xMax = mData.getXMax() + xSpace();
        if (xMax <= xMin) {
            xMin -= 1;
            xMax += 1;
        }
        double pad = Math.max((mData.getYMax() - mData.getYMin()) * 0.1, 1e-3);
        // The right axis's own minimum, maximum and formatter are ignored: both sides take the
        // left axis's range and labels, where MPAndroidChart gives each axis its own.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : mData.getYMin() - pad;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : mData.getYMax() + pad;
        if (yMax <= yMin) yMax = yMin + 1;

        int yCount = axisLeft.getLabelCount();
        double[] yValues = new double[yCount];
        String[] yLabels = new String[yCount];
        float yLabelWidth = 0;
        // Labels land exactly on yMin and yMax and evenly between them, as MPAndroidChart does
        // only with setLabelCount(count, true); by default it rounds to a readable interval
        // instead.
        for (int i = 0; i < yCount; i++) {
            yValues[i] = yMin + i * (yMax - yMin) / (yCount - 1);
            yLabels[i] = axisLeft.getValueFormatter().getFormattedValue((float) yValues[i]);
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(yLabels[i]));
        }
        double step = (xMax - xMin) / xAxis.getLabelCount();
        if (xAxis.isGranularityEnabled() && xAxis.getGranularity() > 0) {
            double g = xAxis.getGranularity();
            step = Math.max(g, Math.ceil(step / g - 1e-6) * g);
        }
        List<Double> xValues = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float textHeight = paint.getFontSpacing();
        float xLabelHeight = 0;
        for (double v = Math.ceil(xMin / step) * step; v <= xMax && xValues.size() < 500; v += step) {
            String label = xAxis.getValueFormatter().getFormattedValue((float) v);
            xValues.add(xAxis.isCenterAxisLabelsEnabled() ? v + step / 2 : v);
            xLabels.add(label);
            xLabelHeight = (float) Math.max(xLabelHeight, Math.abs(paint.measureText(label) * Math.sin(angle))
                    + Math.abs(textHeight * Math.cos(angle)));
        }

        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xRoom = xAxis.isEnabled() ? xLabelHeight + dp(4) : 0;
        float legendRoom = legend.isEnabled() ? textHeight + dp(6) : 0;
        content.set(dp(8) + (axisLeft.isEnabled() ? yLabelWidth + dp(4) : 0),
                dp(8) + textHeight / 2 + (xBottom ? 0 : xRoom),
                getWidth() - dp(8) - (axisRight.isEnabled() ? yLabelWidth + dp(4) : 0),
                getHeight() - dp(8) - dp(extraBottomOffset) - legendRoom - (xBottom ? xRoom : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(Color.LTGRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (double y : yValues) canvas.drawLine(content.left, yPx(y), content.right, yPx(y), paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (double x : xValues) canvas.drawLine(xPx(x), content.top, xPx(x), content.bottom, paint);
        }

        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);

        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            axisLine(canvas, axisLeft.getAxisLineColor(), axisLeft.getAxisLineWidth(),
                    content.left, content.top, content.left, content.bottom);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            axisLine(canvas, axisRight.getAxisLineColor(), axisRight.getAxisLineWidth(),
                    content.right, content.top, content.right, content.bottom);
        }
        float xLine = xBottom ? content.bottom : content.top;
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            axisLine(canvas, xAxis.getAxisLineColor(), xAxis.getAxisLineWidth(),
                    content.left, xLine, content.right, xLine);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < yCount; i++) {
            float y = yPx(yValues[i]) + textHeight / 3;
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], content.left - dp(4), y, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabels[i], content.right + dp(4), y, paint);
            }
        }
        if (xAxis.isEnabled()) {
            float rotation = xAxis.getLabelRotationAngle();
            paint.setTextAlign(rotation > 0 ? Paint.Align.LEFT : rotation < 0 ? Paint.Align.RIGHT
                    : Paint.Align.CENTER);
            for (int i = 0; i < xValues.size(); i++) {
                if (xValues.get(i) > xMax) continue;
                save = canvas.save();
                canvas.translate(xPx(xValues.get(i)), xBottom ? xLine + dp(4) : xLine - dp(4));
                canvas.rotate(rotation);
                canvas.drawText(xLabels.get(i), 0, xBottom ? -paint.ascent() : -paint.descent(), paint);
                canvas.restoreToCount(save);
            }
        }

        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            float x = content.left;
            float baseline = getHeight() - dp(8) - paint.descent();
            float square = dp(8);
            for (IDataSet set : mData.getDataSets()) {
                paint.setColor(set.getColor());
                float mid = baseline + (paint.ascent() + paint.descent()) / 2;
                canvas.drawRect(x, mid - square / 2, x + square, mid + square / 2, paint);
                x += square + dp(4);
                paint.setColor(Color.DKGRAY);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, baseline, paint);
                x += paint.measureText(label) + dp(12);
            }
        }

        if (marker != null && highlight != null) {
            marker.draw(canvas, highlight.getXPx(), highlight.getYPx());
        }
    }

    private void axisLine(Canvas canvas, int color, float width, float x0, float y0, float x1, float y1) {
        paint.setColor(color);
        paint.setStrokeWidth(dp(width));
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    /** A touch highlights the nearest entry of a highlight-enabled set and refreshes the marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null || content.isEmpty()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double best = Double.MAX_VALUE;
            Entry bestEntry = null;
            int bestSet = -1;
            List<? extends IDataSet> sets = mData.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                IDataSet set = sets.get(s);
                if (!set.isHighlightEnabled()) continue;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    // The nearest entry by screen distance wins however far the touch is, whereas
                    // MPAndroidChart ignores touches beyond its maximum highlight distance.
                    double d = Math.hypot(xPx(e.getX()) - event.getX(), yPx(e.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        bestEntry = e;
                        bestSet = s;
                    }
                }
            }
            if (bestEntry != null) {
                highlight = new Highlight(bestEntry.getX(), bestEntry.getY(), xPx(bestEntry.getX()),
                        yPx(bestEntry.getY()), bestSet);
                if (marker != null) marker.refreshContent(bestEntry, highlight);
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
