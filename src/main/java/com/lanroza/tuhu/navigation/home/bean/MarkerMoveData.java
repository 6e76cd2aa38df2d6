/*
 * Packs one step of a track replay: the heading angle for the moving marker, the LatLng it sits
 * at, and the key parking records attached to that step. The constructor sets all three at once,
 * and the setters replace them one at a time. The list is kept by reference, not copied.
 */
package com.lanroza.tuhu.navigation.home.bean;

import com.baidu.mapapi.model.LatLng;
import com.lanroza.tuhu.http.response.GetTrajectoryInfoResponse;

import java.util.List;

/**
 * <功能简述>轨迹回放的实体类
 */
public class MarkerMoveData {
    /**
     * 角度
     */
    float angle;
    /**
     * 位置
     */
    LatLng point;
    /**
     * 关键数据
     */
    List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> modelsBeanList;


    /**
     * The fields are package-private, so code in the same package can change them without going
     * through these setters.
     */
    public MarkerMoveData(float angle, LatLng point, List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> modelsBeanList) {
        this.angle = angle;
        this.point = point;
        this.modelsBeanList = modelsBeanList;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    public List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> getModelsBeanList() {
        return modelsBeanList;
    }

    public void setModelsBeanList(List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> modelsBeanList) {
        this.modelsBeanList = modelsBeanList;
    }
}
