/*
 * Binds each message-setting record to an item_new_switch row, showing its name and setting a
 * SwitchButton from the record's status.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetMsgList;

import java.util.List;

public class NewSwitchAdapter extends BaseQuickAdapter<ResGetMsgList.ResultBean, BaseViewHolder> {
    public NewSwitchAdapter(List<ResGetMsgList.ResultBean> data) {
        super(R.layout.item_new_switch, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ResGetMsgList.ResultBean item) {
        helper.setText(R.id.title_tv, item.getMsgName());
        SwitchButton stateSwitchBtn;
        stateSwitchBtn = helper.findView(R.id.state_tv);
        // Status 0 leaves the switch off and any other value turns it on; both branches set it
        // explicitly because rows are recycled and the switch would otherwise keep the last bound
        // record's state.
        if (item.getStatus() == 0){
            stateSwitchBtn.setChecked(false);
        }else {
            stateSwitchBtn.setChecked(true);
        }
    }
}
