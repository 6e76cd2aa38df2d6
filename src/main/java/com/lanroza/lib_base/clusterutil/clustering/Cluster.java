/*
 * Describes a map cluster: a position, a size and the ClusterItem elements it holds.
 */
package com.lanroza.lib_base.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    /**
     * The position of this Cluster.
     */
    LatLng getPosition();

    int getSize();

    Collection<T> getItems();
}
