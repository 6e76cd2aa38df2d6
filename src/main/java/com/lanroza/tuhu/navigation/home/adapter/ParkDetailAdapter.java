/*
 * Shows trip events, one row per record, styled by labelType: 0 start, 3 end, 1 parking or idling,
 * 2 geofence entry or exit. The constructor keeps the full list plus a copy without type-2
 * records, and shows the copy first. setShowFence swaps which of the two lists is displayed.
 * setShowPark changes how type-1 rows are labelled and rebinds every row through convert.
 */
package com.lanroza.tuhu.navigation.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.TraceParkAndFenceResponse;

import java.util.ArrayList;

public class ParkDetailAdapter extends BaseQuickAdapter<TraceParkAndFenceResponse.DataBean, BaseViewHolder> {
    /**
     * While false, every type-1 record is labelled as parking; while true, a non-zero currentType
     * labels it as idling.
     */
    private boolean showPark = false;
    private ArrayList<TraceParkAndFenceResponse.DataBean> list;
    /**
     * Filled once in the constructor, so records added to the passed list later never appear here.
     */
    private ArrayList<TraceParkAndFenceResponse.DataBean> noFenceList = new ArrayList<>();
    public ParkDetailAdapter(ArrayList<TraceParkAndFenceResponse.DataBean> data) {
        super(R.layout.item_trace_park_fence_detail);
        list = data;
        data.forEach(x -> {
            if (x.getLabelType() != 2) {
                noFenceList.add(x);
            }
        });
        setNewInstance(noFenceList);
    }

    @Override
    protected void convert(BaseViewHolder holder, TraceParkAndFenceResponse.DataBean item) {
        holder.getView(R.id.item_layout).setVisibility(View.VISIBLE);

        // A labelType outside 0 to 3 matches no case, so its status, time and address views keep
        // whatever a recycled row last showed.
        switch (item.getLabelType()) {
            case 0://起点
                holder.setText(R.id.tv_time, item.getStartTime())
                        .setText(R.id.tv_status, "起点")
                        .setTextColorRes(R.id.tv_status, R.color.c_fff)
                        .setBackgroundResource(R.id.tv_status, R.drawable.bg_07ee3a_4r)
                        .setGone(R.id.tv_duration_name, true)
                        .setText(R.id.tv_address, item.getAddress());
                break;
            case 3://终点
                holder.setText(R.id.tv_time, item.getStartTime())
                        .setText(R.id.tv_status, "终点")
                        .setTextColorRes(R.id.tv_status, R.color.c_fff)
                        .setBackgroundResource(R.id.tv_status, R.drawable.bg_006ef6_4r)
                        .setGone(R.id.tv_duration_name, true)
                        .setText(R.id.tv_address, item.getAddress());
                break;
            case 1://停车怠速
                holder.setText(R.id.tv_time, item.getStartTime() + " ~ " + item.getEndTime())
                        .setGone(R.id.tv_duration_name, true)
                        .setText(R.id.tv_address, item.getAddress());
                // For example, currentType 1 with showPark true shows 怠速 plus the duration in red;
                // currentType 0, or showPark false, always shows 停车.
                if (item.getCurrentType() == 0 || !showPark) {
                    holder.setText(R.id.tv_status, "停车" + item.getDuration())
                            .setTextColorRes(R.id.tv_status, R.color.c_006ef6)
                            .setBackgroundResource(R.id.tv_status, R.drawable.bg_006ef6_1b);

                } else {
                    holder.setText(R.id.tv_status, "怠速" + item.getDuration())
                            .setTextColorRes(R.id.tv_status, R.color.c_e34055)
                            .setBackgroundResource(R.id.tv_status, R.drawable.bg_e34055_1b);
                }
                break;

            case 2://电子围栏
                // Only geofence rows show the name field; the other cases hide it, so a recycled
                // row does not keep a stale fence name.
                holder.setText(R.id.tv_time, item.getStartTime())
                        .setGone(R.id.tv_duration_name, false)
                        .setText(R.id.tv_duration_name, item.getName())
                        .setText(R.id.tv_address, item.getAddress());

                // currentType 1 means entering the fence; any other value is shown as leaving it.
                if (item.getCurrentType() == 1) {
                    holder.setText(R.id.tv_status, "入围")
                            .setTextColorRes(R.id.tv_status, R.color.c_006ef6)
                            .setBackgroundResource(R.id.tv_status, R.drawable.bg_006ef6_1b);
                } else {
                    holder.setText(R.id.tv_status, "出围")
                            .setTextColorRes(R.id.tv_status, R.color.c_e34055)
                            .setBackgroundResource(R.id.tv_status, R.drawable.bg_e34055_1b);
                }
                break;
        }
    }

    /**
     * Rebinds every row so that type-1 labels follow the new flag.
     */
    public void setShowPark(boolean showPark) {
        this.showPark = showPark;
        notifyDataSetChanged();
    }

    /**
     * Switches between the constructor's two lists; turning fences on shows the original list,
     * including its type-2 rows.
     */
    public void setShowFence(boolean showFence) {
        if (!showFence) {
            setNewInstance(noFenceList);
        } else {
            setNewInstance(list);
        }

    }
}
