package com.lanroza.lib_base.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 覆盖物子类都必须要实现的接口
 */

public interface ClusterItem {
    /**
     * 返回覆盖物坐标
     *
     * @return
     */
    LatLng getPosition();

    /**
     * 返回覆盖物图标
     *
     * @return
     */
    BitmapDescriptor getBitmapDescriptor();
}
