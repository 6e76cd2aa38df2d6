/*
 * Turns a set of clusters into Baidu map markers. onClustersChanged first empties both marker
 * collections and both lookup maps, then walks the clusters. Each cluster is drawn either as one
 * round count badge or as one marker per item, chosen by shouldRenderAsCluster. Each new marker is
 * recorded against its cluster or item, so getCluster and getClusterItem can resolve a tapped
 * marker until the next pass. Badge bitmaps are drawn once per shown label and then reused from
 * mIcons.
 */
package com.lanroza.lib_base.clusterutil.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.lanroza.lib_base.clusterutil.clustering.Cluster;
import com.lanroza.lib_base.clusterutil.clustering.ClusterItem;
import com.lanroza.lib_base.clusterutil.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws clusters as round badges with their item count and the items of small clusters with
 * their own icons. Subclasses adjust the marker options in the onBefore... hooks.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    /**
     * Because shouldRenderAsCluster compares with a strict greater-than, five items is the
     * smallest badge, and a cluster of one to four items is shown as separate item markers.
     */
    private static final int MIN_CLUSTER_SIZE = 4;
    /**
     * Must stay ascending, since getBucket stops at the first larger entry. Sizes below the first
     * entry are shown exactly.
     */
    private static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};

    protected final Context mContext;
    protected final BaiduMap mMap;
    protected final ClusterManager<T> mClusterManager;
    private final float mDensity;
    /**
     * Both maps are cleared at the start of every onClustersChanged, so a marker from an earlier
     * pass resolves to null.
     */
    private final Map<Marker, T> mMarkerToItem = new HashMap<>();
    private final Map<Marker, Cluster<T>> mMarkerToCluster = new HashMap<>();
    /**
     * Keyed by the shown label, not the raw size, so clusters of 50 to 99 items share one bitmap.
     * Entries are never removed.
     */
    private final SparseArray<BitmapDescriptor> mIcons = new SparseArray<>();

    public DefaultClusterRenderer(Context context, BaiduMap map, ClusterManager<T> clusterManager) {
        mContext = context;
        mMap = map;
        mClusterManager = clusterManager;
        // Screen density turns the dp sizes used for the badge circle, ring and text into pixels.
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > MIN_CLUSTER_SIZE;
    }

    /** Called before an item's marker is added; the options already hold its position and icon. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Called before a cluster's marker is added; the options already hold its position and badge. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    /** Replaces the markers on the map with those of the given clusters. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        ClusterManager.MarkerCollection items = mClusterManager.getMarkerCollection();
        ClusterManager.MarkerCollection clusterMarkers = mClusterManager.getClusterMarkerCollection();
        // Old markers and lookups are dropped before anything is added, so the maps only ever
        // describe the markers of the current pass.
        items.clear();
        clusterMarkers.clear();
        mMarkerToItem.clear();
        mMarkerToCluster.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                // The 0.5 anchor centres the round badge on the cluster position. Item markers
                // keep the SDK's default anchor.
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition())
                        .icon(getClusterIcon(cluster.getSize())).anchor(0.5f, 0.5f);
                // The hook runs after the defaults are set, so a subclass can replace the icon or
                // position before the marker is added.
                onBeforeClusterRendered(cluster, options);
                // addOverlay returns an Overlay, and options built from MarkerOptions give a
                // Marker, so the cast holds.
                Marker marker = (Marker) mMap.addOverlay(options);
                clusterMarkers.add(marker);
                mMarkerToCluster.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition())
                            .icon(item.getBitmapDescriptor());
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = (Marker) mMap.addOverlay(options);
                    items.add(marker);
                    mMarkerToItem.put(marker, item);
                }
            }
        }
    }

    public T getClusterItem(Marker marker) {
        return mMarkerToItem.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return mMarkerToCluster.get(marker);
    }

    /** The count shown: exact below 10, else the bucket it reaches, as "50+". */
    protected int getBucket(int size) {
        if (size < BUCKETS[0]) {
            return size;
        }
        // For 73 items the loop checks 73 < 20 and 73 < 50, both false, then 73 < 100, true, and
        // returns 50. For 1500 items no check passes and the last bucket, 1000, is returned.
        for (int i = 0; i < BUCKETS.length - 1; i++) {
            if (size < BUCKETS[i + 1]) {
                return BUCKETS[i];
            }
        }
        return BUCKETS[BUCKETS.length - 1];
    }

    private BitmapDescriptor getClusterIcon(int size) {
        int bucket = getBucket(size);
        BitmapDescriptor icon = mIcons.get(bucket);
        if (icon != null) {
            return icon;
        }
        // The badge is a 40 dp square, so 120 px at density 3.
        int side = (int) (40 * mDensity);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // A full white disc goes down first. The coloured disc drawn on it is 3 dp smaller in
        // radius and leaves a 3 dp white ring.
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setColor(getColor(bucket));
        canvas.drawCircle(side / 2f, side / 2f, side / 2f - 3 * mDensity, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(14 * mDensity);
        String text = bucket < BUCKETS[0] ? String.valueOf(bucket) : bucket + "+";
        // The ascent is negative and the descent positive, so shifting by half their sum puts the
        // text's visual middle on the circle's centre.
        float baseline = side / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, side / 2f, baseline, paint);
        icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        mIcons.put(bucket, icon);
        return icon;
    }

    /** Blue for small clusters, moving toward red for large ones. */
    private int getColor(int bucket) {
        float size = Math.min(bucket, 300f);
        // The hue falls quadratically from 220 (blue) towards 0 (red) as the bucket nears 300.
        // Bucket 10 gives about 206, bucket 100 about 98, and buckets 300 and above give 0.
        float hue = (300f - size) * (300f - size) / (300f * 300f) * 220f;
        return Color.HSVToColor(new float[]{hue, 1f, .6f});
    }
}
