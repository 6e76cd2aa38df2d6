/*
 * Location callback that reads the latitude, longitude, accuracy radius, coordinate type and
 * location type code of each result into local variables and does nothing further with them.
 */
package com.lanroza.tuhu.navigation.adapter;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class MyLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location){
        //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果
        //以下只列举部分获取经纬度相关（常用）的结果信息

        //获取纬度信息
        double latitude = location.getLatitude();

        //获取经度信息
        double lontitude = location.getLongitude();

        //获取定位精度
        float radius = location.getRadius();

        //获取经纬度坐标类型
        String coorType = location.getCoorType();

        //获取定位类型、定位错误返回码
        int errorCode = location.getLocType();

    }
}
