// Stand-in for the Baidu Map SDK's MapView (not served by any registry here): a FrameLayout holding
// the drawn map (child 0) and zoom buttons (child 1). It owns a BaiduMap, draws it with a scale bar,
// and turns touches into map gestures: tap, drag to pan, pinch or double tap to zoom, long press on
// a draggable marker to drag it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    final Layer layer;
    private final BaiduMap map;
    private final ZoomControls zoomControls;
    private boolean showScale = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layer = new Layer(context);
        map = new BaiduMap(this);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomIn()));
        zoomControls.setOnZoomOutClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomOut()));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, as are onResume and onPause below, whereas the SDK's MapView uses these
     * lifecycle calls to set up, resume and pause its map rendering; here the map only redraws
     * when its layer is invalidated.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops every overlay. */
    public void onDestroy() {
        // Only the overlays are removed, and the view and its BaiduMap stay usable afterwards,
        // whereas the SDK's onDestroy frees the map itself.
        map.clear();
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Places the zoom buttons' top left corner at the given pixel point. */
    public void setZoomControlsPosition(Point point) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = point.x;
        lp.topMargin = point.y;
        zoomControls.setLayoutParams(lp);
    }

    public void showScaleControl(boolean show) {
        showScale = show;
        layer.invalidate();
    }

    /** No custom style file is ever given to this map, so there is no style to switch on. */
    public void setMapCustomStyleEnable(boolean enable) {
    }

    final class Layer extends View {
        private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector gestures;
        private final ScaleGestureDetector scaler;
        private Marker dragging;

        Layer(Context context) {
            super(context);
            scalePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            scalePaint.setStrokeWidth(2);
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    map.tap(e.getX(), e.getY());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    map.scale(2);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (dragging == null && !scaler.isInProgress()) map.scroll(dx, dy);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dragging = map.markerAt(e.getX(), e.getY(), true);
                    if (dragging != null) map.dragMarker(dragging, e.getX(), e.getY(), 0);
                }
            });
            scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    map.scale(d.getScaleFactor());
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w > 0 && h > 0) map.onSized();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            map.draw(canvas);
            if (showScale) drawScale(canvas);
        }

        /** A bar of a round length (1, 2 or 5 times a power of ten meters) at the bottom left. */
        private void drawScale(Canvas canvas) {
            float perMeter = map.getProjection().metersToPixels(1);
            double meters = 100 * getResources().getDisplayMetrics().density / perMeter;
            double unit = Math.pow(10, Math.floor(Math.log10(meters)));
            double round = meters >= 5 * unit ? 5 * unit : meters >= 2 * unit ? 2 * unit : unit;
            float len = (float) (round * perMeter), x = 16, y = getHeight() - 16;
            scalePaint.setColor(0xFF333333);
            canvas.drawLine(x, y, x + len, y, scalePaint);
            canvas.drawText(round >= 1000 ? (long) (round / 1000) + " km" : (long) round + " m", x, y - 6, scalePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            scaler.onTouchEvent(e);
            gestures.onTouchEvent(e);
            if (dragging != null) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE) {
                    map.dragMarker(dragging, e.getX(), e.getY(), 1);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    map.dragMarker(dragging, e.getX(), e.getY(), 2);
                    dragging = null;
                }
            }
            return true;
        }
    }
}
