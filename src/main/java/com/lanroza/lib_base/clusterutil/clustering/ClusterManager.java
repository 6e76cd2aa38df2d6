package com.lanroza.lib_base.clusterutil.clustering;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.lanroza.lib_base.clusterutil.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the items that lie close together on screen at the map's current zoom into clusters and
 * has the renderer draw them. Call cluster() after the items or the camera changed. Marker taps
 * reach it when it is the map's marker click listener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener {

    /** Items whose screen distance is below this many dp join one cluster. */
    private static final float CLUSTER_DISTANCE_DP = 80;

    private final Context mContext;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    private final MarkerCollection mMarkers;
    private final MarkerCollection mClusterMarkers;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DefaultClusterRenderer<T> mRenderer;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private boolean mPending;

    /** Clustering runs on the main thread after the caller's work (and any camera change) is done. */
    private final Runnable mClusterTask = this::runCluster;

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
        mMarkers = new MarkerCollection(map);
        mClusterMarkers = new MarkerCollection(map);
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mMarkers.clear();
        mClusterMarkers.clear();
        mRenderer = renderer;
        cluster();
    }

    /** Markers of the items drawn on their own. */
    public MarkerCollection getMarkerCollection() {
        return mMarkers;
    }

    /** Markers of the clusters. */
    public MarkerCollection getClusterMarkerCollection() {
        return mClusterMarkers;
    }

    public void addItem(T item) {
        synchronized (mItems) {
            mItems.add(item);
        }
    }

    public void addItems(Collection<T> items) {
        synchronized (mItems) {
            mItems.addAll(items);
        }
    }

    public void removeItem(T item) {
        synchronized (mItems) {
            mItems.remove(item);
        }
    }

    public void clearItems() {
        synchronized (mItems) {
            mItems.clear();
        }
    }

    /** Re-clusters and redraws; repeated calls before the work runs are done once. */
    public void cluster() {
        synchronized (mHandler) {
            if (mPending) {
                return;
            }
            mPending = true;
        }
        mHandler.post(mClusterTask);
    }

    private void runCluster() {
        synchronized (mHandler) {
            mPending = false;
        }
        List<T> items;
        synchronized (mItems) {
            items = new ArrayList<>(mItems);
        }
        mRenderer.onClustersChanged(clusterize(items, mMap.getMapStatus().zoom));
    }

    /**
     * Greedy grouping in world pixels of the zoom level (Web Mercator, 256 px tiles): each item not
     * yet taken starts a cluster and takes every free item within CLUSTER_DISTANCE_DP of it. The
     * cluster lies at the mean of its items.
     */
    private Set<Cluster<T>> clusterize(List<T> items, float zoom) {
        double worldSize = 256 * Math.pow(2, zoom);
        double radius = CLUSTER_DISTANCE_DP * mContext.getResources().getDisplayMetrics().density;
        int n = items.size();
        double[] xs = new double[n];
        double[] ys = new double[n];
        for (int i = 0; i < n; i++) {
            LatLng p = items.get(i).getPosition();
            xs[i] = p == null ? Double.NaN : (p.longitude + 180) / 360 * worldSize;
            double sin = p == null ? 0 : Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
            ys[i] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        }
        boolean[] taken = new boolean[n];
        Set<Cluster<T>> clusters = new HashSet<>();
        for (int i = 0; i < n; i++) {
            if (taken[i] || Double.isNaN(xs[i])) {
                continue;
            }
            taken[i] = true;
            List<T> members = new ArrayList<>();
            members.add(items.get(i));
            for (int j = i + 1; j < n; j++) {
                if (!taken[j] && !Double.isNaN(xs[j]) && Math.hypot(xs[j] - xs[i], ys[j] - ys[i]) <= radius) {
                    taken[j] = true;
                    members.add(items.get(j));
                }
            }
            clusters.add(new StaticCluster<>(members));
        }
        return clusters;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = mRenderer.getClusterItem(marker);
        if (item != null) {
            return mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = mRenderer.getCluster(marker);
        if (cluster != null) {
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
        }
        return false;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** A group of items at the mean of their positions. */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> mMembers;
        private final LatLng mCenter;

        StaticCluster(List<T> members) {
            mMembers = members;
            double lat = 0;
            double lng = 0;
            for (T item : members) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            mCenter = new LatLng(lat / members.size(), lng / members.size());
        }

        @Override
        public LatLng getPosition() {
            return mCenter;
        }

        @Override
        public int getSize() {
            return mMembers.size();
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(mMembers);
        }
    }

    /** Markers on the map, findable by an id held in their extra info. */
    public static class MarkerCollection {
        private final BaiduMap mMap;
        private final List<Marker> mList = new ArrayList<>();

        MarkerCollection(BaiduMap map) {
            mMap = map;
        }

        public void add(Marker marker) {
            if (marker != null) {
                mList.add(marker);
            }
        }

        public boolean remove(Marker marker) {
            boolean removed = mList.remove(marker);
            if (removed) {
                marker.remove();
            }
            return removed;
        }

        /** Removes every marker of this collection from the map. */
        public void clear() {
            for (Marker marker : mList) {
                marker.remove();
            }
            mList.clear();
        }

        public List<Marker> getMarkers() {
            return Collections.unmodifiableList(mList);
        }

        /** The marker whose extra info holds id as one of its text values, or null. */
        public Marker getMarker(String id) {
            if (id == null) {
                return null;
            }
            for (Marker marker : mList) {
                Bundle extra = marker.getExtraInfo();
                if (extra == null) {
                    continue;
                }
                for (String key : extra.keySet()) {
                    if (id.equals(String.valueOf(extra.get(key)))) {
                        return marker;
                    }
                }
            }
            return null;
        }
    }
}
