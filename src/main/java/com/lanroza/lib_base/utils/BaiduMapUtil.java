/*
 * Computes a map status update that frames every given point, sizing the framed area from the map
 * view's current dimensions.
 */
package com.lanroza.lib_base.utils;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

public class BaiduMapUtil {
    /**
     * @param ps 所有定位点的集合
     * @param bd_MapView 地图界面对象
     * @return 使所有定位点可见的地图状态更新
     */
    public MapStatusUpdate setLatLngBounds(List<LatLng> ps, MapView bd_MapView){
        //构建包含所有定位点的范围
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        for (LatLng latLng:ps) {
            // include returns the same builder, and each point widens the bounds. The size passed
            // on below is the view's width and height each less 450, which gives -450 if the view
            // has not been measured yet.
            latLngBounds =  latLngBounds.include(latLng);
        }
        //获取经纬度极值，使定位点全部在地图可视范围内
        return MapStatusUpdateFactory.newLatLngBounds(latLngBounds.build(),
                bd_MapView.getWidth()-450, bd_MapView.getHeight()-450);

    }

}
