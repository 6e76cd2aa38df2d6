/*
 * Lists the parking records from a trajectory response in item_park_pop rows. Each row is labelled
 * by its position (P1, P2 and so on) and shows the address, start time, end time and duration,
 * each with a text prefix, plus a navigation icon that reports taps.
 */
package com.lanroza.tuhu.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.GetTrajectoryInfoResponse;

import java.util.List;

public class ParkingRecordAdapter extends BaseQuickAdapter<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean, BaseViewHolder> {

    public ParkingRecordAdapter(List<GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean> parkingLotModels) {
        super(R.layout.item_park_pop, parkingLotModels);
        // Taps on iv_navigation go to the child-click listener, so the caller can tell them apart
        // from a tap on the row.
        addChildClickViewIds(R.id.iv_navigation);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetTrajectoryInfoResponse.DataBean.ParkingLotModelsBean item) {
        // Positions are zero-based, so adding one makes the first record read P1 and the third P3.
        int i = getItemPosition(item) + 1;
        holder.setText(R.id.park_id, "P" + i)
                .setText(R.id.address_tv, item.getPosition())
                .setText(R.id.start_time_tv, "开始时间：" + item.getStartTime())
                .setText(R.id.stop_time_tv, "结束时间：" + item.getEndTime())
                .setText(R.id.parking_time_tv, "停车：" + item.getDuration());
    }
}
