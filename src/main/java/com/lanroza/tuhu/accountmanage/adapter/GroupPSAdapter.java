/*
 * Shows a list of group names, one layout per row, with load-more support. Each row's enabled
 * state and text colour follow the entity's groupState flag.
 */
package com.lanroza.tuhu.accountmanage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.GroupPSEntity;

import java.util.List;

public class GroupPSAdapter extends BaseQuickAdapter<GroupPSEntity, BaseViewHolder> implements LoadMoreModule {
    public GroupPSAdapter(List<GroupPSEntity> data) {
        super(R.layout.item_group_power_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupPSEntity item) {
        helper.setText(R.id.group_name, item.getGroupName());
        // An enabled group shows white text. A disabled group is shown in the lcs colour, so
        // enabled state and colour always change together.
        helper.setEnabled(R.id.group_name, item.isGroupState());
        if (item.isGroupState()) {
            helper.setTextColorRes(R.id.group_name, R.color.white);
        } else {
            helper.setTextColorRes(R.id.group_name, R.color.lcs);
        }
    }
}
