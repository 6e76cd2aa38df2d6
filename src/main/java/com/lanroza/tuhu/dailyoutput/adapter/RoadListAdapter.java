/*
 * Binds road records to item_road_list rows: loading and unloading point names, a labelled last
 * transport time, and a switch that reflects the record's status.
 */
package com.lanroza.tuhu.dailyoutput.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetRoadList;

import java.util.List;

public class RoadListAdapter extends BaseQuickAdapter<ResGetRoadList.ResultBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    public RoadListAdapter(List<ResGetRoadList.ResultBean.RecordsBean> data) {
        super(R.layout.item_road_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResGetRoadList.ResultBean.RecordsBean item) {
        helper.setText(R.id.start_address_tv, item.getLoadingPointName());
        helper.setText(R.id.stop_address_tv, item .getUnloadingPointName());
        helper.setText(R.id.time_tv,"最后运输时间:"+item.getEndTime());
        SwitchButton stateSwitch = helper.getView(R.id.state_sb);
        // Status 0 turns the switch on and any other value turns it off. Both branches are needed
        // because a recycled row still holds the previous record's switch state.
        if (item.getStatus()==0){
            stateSwitch.setChecked(true);
        }else{
            stateSwitch.setChecked(false);
        }

    }
}
