// Stand-in for the Baidu Map SDK's BaiduMap (not served by any registry here): the map controller
// owned by a MapView. It keeps what it is given as data (overlays, info windows, map type, traffic
// flag, my-location data, camera status, listeners), draws it plainly (a background, the overlays
// projected with Web Mercator, markers with their icon bitmaps) and reports taps to its listeners.
// Overlays and camera changes may come from any thread.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the camera as one MapStatus. Gestures and animateMapStatus replace it only through moveTo,
 * which brackets the swap with status-listener calls. An update needing the view's size, or any
 * update arriving while others wait, queues in pending; onSized replays the queue in order and
 * then fires the load callback once. Drawing and hit-testing share one z-sorted overlay order:
 * drawn ascending, tested descending, so the topmost marker wins a tap.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 4, MAX_ZOOM = 21;

    private final MapView view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final List<InfoWindow> infoWindows = new CopyOnWriteArrayList<>();
    private final List<MapStatusUpdate> pending = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic, myLocationEnabled, loaded;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private OnMapClickListener mapClickListener;
    private final java.util.List<OnMarkerClickListener> markerClickListeners = new java.util.ArrayList<>();
    private OnMarkerDragListener markerDragListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    void invalidate() {
        view.layer.postInvalidate();
    }

    // ---- overlays ----

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay o = options.newOverlay();
        o.map = this;
        overlays.add(o);
        invalidate();
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        o.map = null;
        invalidate();
    }

    /** Removes every overlay and info window. */
    public final void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindows.clear();
        invalidate();
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        infoWindows.clear();
        if (infoWindow != null) infoWindows.add(infoWindow);
        invalidate();
    }

    /** Hides the map's info window and those shown by markers. */
    public final void hideInfoWindow() {
        infoWindows.clear();
        for (Overlay o : overlays) if (o instanceof Marker) ((Marker) o).infoWindow = null;
        invalidate();
    }

    // ---- camera ----

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    /** Applies the change at once (there is no animation) and reports it to the status listener. */
    public final void animateMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        if (!pending.isEmpty() || (update.needsSize() && !sized)) {
            pending.add(update);
            return;
        }
        moveTo(update.apply(status, view.getWidth(), view.getHeight(), density()), OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        // durationMs is ignored and the change lands at once, whereas the Baidu SDK animates over
        // the given duration.
        animateMapStatus(update);
    }

    void moveTo(MapStatus next, int reason) {
        if (next.target == null) next = new MapStatus(status.target, next.zoom);
        OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(status);
            l.onMapStatusChangeStart(status, reason);
        }
        status = next;
        invalidate();
        if (l != null) {
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        }
    }

    /** Called by the view once it has a size: applies camera changes that waited for it. */
    void onSized() {
        List<MapStatusUpdate> waiting = new ArrayList<>(pending);
        pending.clear();
        for (MapStatusUpdate u : waiting) animateMapStatus(u);
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) view.post(loadedCallback::onMapLoaded);
        }
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    public final Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight(), density());
    }

    // ---- settings ----

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int mapType) {
        this.mapType = mapType;
        invalidate();
    }

    public final boolean isTrafficEnabled() {
        return traffic;
    }

    public final void setTrafficEnabled(boolean enabled) {
        // The flag is only stored and draw never shows traffic, whereas the Baidu SDK renders a
        // traffic layer when it is enabled.
        traffic = enabled;
        invalidate();
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public final void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && locationConfiguration != null
                && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        invalidate();
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        invalidate();
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- listeners ----

    public final void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    /** Each listener set is kept; a tap goes to them in turn until one consumes it. */
    public final void setOnMarkerClickListener(OnMarkerClickListener l) {
        if (l != null && !markerClickListeners.contains(l)) markerClickListeners.add(l);
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener l) {
        markerDragListener = l;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusChangeListener = l;
    }

    /** A callback set after the map has loaded is called right away (posted). */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) view.post(callback::onMapLoaded);
    }

    // ---- touch, called by the view ----

    /** A tap: an info window, else the topmost clickable marker, else the map itself. */
    void tap(float x, float y) {
        Projection p = getProjection();
        for (InfoWindow w : allInfoWindows()) {
            RectF r = w.bounds(p);
            if (r != null && r.contains(x, y) && w.listener != null) {
                w.listener.onInfoWindowClick();
                return;
            }
        }
        Marker m = markerAt(x, y, false);
        if (m != null) {
            for (OnMarkerClickListener l : markerClickListeners) {
                if (l.onMarkerClick(m)) break;
            }
            return;
        }
        // onMapPoiClick is never called, so a tap that misses every marker and info window always
        // goes to onMapClick. The Baidu SDK reports taps on map points of interest through
        // onMapPoiClick.
        if (mapClickListener != null) mapClickListener.onMapClick(p.fromScreenLocation(new Point((int) x, (int) y)));
    }

    Marker markerAt(float x, float y, boolean draggable) {
        Projection p = getProjection();
        List<Overlay> sorted = sorted();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay o = sorted.get(i);
            if (!(o instanceof Marker) || ((Marker) o).position == null) continue;
            Marker m = (Marker) o;
            if ((draggable ? m.draggable : m.clickable) && m.bounds(p).contains(x, y)) return m;
        }
        return null;
    }

    void dragMarker(Marker m, float x, float y, int phase) {
        m.setPosition(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        if (markerDragListener == null) return;
        if (phase == 0) markerDragListener.onMarkerDragStart(m);
        else if (phase == 1) markerDragListener.onMarkerDrag(m);
        else markerDragListener.onMarkerDragEnd(m);
    }

    void scroll(float dx, float dy) {
        Projection p = getProjection();
        LatLng t = p.fromScreenLocation(new Point(view.getWidth() / 2 + (int) dx, view.getHeight() / 2 + (int) dy));
        moveTo(new MapStatus(t, status.zoom), OnMapStatusChangeListener.REASON_GESTURE);
    }

    void scale(float factor) {
        float z = status.zoom + (float) (Math.log(factor) / Math.log(2));
        moveTo(new MapStatus(status.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z))), OnMapStatusChangeListener.REASON_GESTURE);
    }

    // ---- drawing, called by the view ----

    private List<Overlay> sorted() {
        List<Overlay> list = new ArrayList<>(overlays);
        list.sort((a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return list;
    }

    private List<InfoWindow> allInfoWindows() {
        List<InfoWindow> list = new ArrayList<>(infoWindows);
        for (Overlay o : overlays) {
            if (o instanceof Marker && ((Marker) o).infoWindow != null) list.add(((Marker) o).infoWindow);
        }
        return list;
    }

    void draw(Canvas canvas) {
        // No map tiles are drawn, only a flat colour and a grid. Satellite type just changes that
        // colour, whereas the Baidu SDK shows street or satellite imagery.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF4A5D45 : 0xFFF2EFE9);
        Projection p = getProjection();
        drawGrid(canvas, p);
        for (Overlay o : sorted()) {
            o.draw(canvas, p, paint);
        }
        if (myLocationEnabled && locationData != null) drawMyLocation(canvas, p);
        for (InfoWindow w : allInfoWindows()) {
            RectF r = w.bounds(p);
            if (r != null) canvas.drawBitmap(w.descriptor.bitmap, r.left, r.top, null);
        }
    }

    /** Faint lines every 1, 0.1 or 0.01 degree so that panning and zooming can be seen. */
    private void drawGrid(Canvas canvas, Projection p) {
        double step = status.zoom < 9 ? 1 : status.zoom < 13 ? 0.1 : status.zoom < 17 ? 0.01 : 0.001;
        LatLng nw = p.fromScreenLocation(new Point(0, 0));
        LatLng se = p.fromScreenLocation(new Point(view.getWidth(), view.getHeight()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(mapType == MAP_TYPE_SATELLITE ? 0x33FFFFFF : 0x22000000);
        for (double lng = Math.floor(nw.longitude / step) * step; lng <= se.longitude; lng += step) {
            float x = p.toScreenLocation(new LatLng(0, lng)).x;
            canvas.drawLine(x, 0, x, view.getHeight(), paint);
        }
        for (double lat = Math.floor(se.latitude / step) * step; lat <= nw.latitude; lat += step) {
            float y = p.toScreenLocation(new LatLng(lat, 0)).y;
            canvas.drawLine(0, y, view.getWidth(), y, paint);
        }
    }

    private void drawMyLocation(Canvas canvas, Projection p) {
        PointF c = new PointF(p.toScreenLocation(new LatLng(locationData.latitude, locationData.longitude)));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332196F3);
        canvas.drawCircle(c.x, c.y, p.metersToPixels(locationData.accuracy), paint);
        BitmapDescriptor icon = locationConfiguration != null ? locationConfiguration.customMarker : null;
        Bitmap b = icon != null ? icon.bitmap : null;
        canvas.save();
        if (locationConfiguration != null && locationConfiguration.enableDirection) canvas.rotate(locationData.direction, c.x, c.y);
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, c.x - b.getWidth() / 2f, c.y - b.getHeight() / 2f, null);
        } else {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(c.x, c.y, 9 * density(), paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(c.x, c.y, 6 * density(), paint);
        }
        canvas.restore();
    }

    // ---- listener types ----

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
