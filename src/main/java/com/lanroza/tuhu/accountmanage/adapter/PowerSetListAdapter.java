/*
 * Shows a list of permission rows, each with a title, a SwitchButton that reflects a numeric
 * status, and a marker shown only for items flagged as lower. All rows share one layout.
 */
package com.lanroza.tuhu.accountmanage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.PowerSetEntity;

import java.util.List;

public class PowerSetListAdapter extends BaseQuickAdapter<PowerSetEntity, BaseViewHolder> {
    public PowerSetListAdapter(List<PowerSetEntity> data) {
        super(R.layout.item_power_set_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PowerSetEntity item) {
        helper.setText(R.id.title_tv, item.getmTitle());

        SwitchButton checkBtn = (SwitchButton) helper.findView(R.id.state_tv);
        // Status 0 means the switch is on. Any other value, such as 1, turns it off.
        if (item.getmStatus() == 0) {
            checkBtn.setChecked(true);
        } else {
            checkBtn.setChecked(false);
        }
        // The marker follows isLower on each bind, so recycled rows do not keep a stale marker.
        helper.setVisible(R.id.is_last_iv, item.isLower());
    }
}
