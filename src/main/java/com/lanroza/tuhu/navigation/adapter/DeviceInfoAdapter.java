/*
 * Multi-type list adapter for device info rows. Items of type 1 use a title-and-info layout, and
 * items of type 2 use a separator line layout. convert fills text only for type 1, so type 2 rows
 * are shown exactly as inflated.
 */
package com.lanroza.tuhu.navigation.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.DeviceInfoEntity;

import java.util.List;

public class DeviceInfoAdapter extends BaseMultiItemQuickAdapter<DeviceInfoEntity, BaseViewHolder> {
    public DeviceInfoAdapter(List<DeviceInfoEntity> list) {
        super(list);

        //仅仅注册了 布局和引用布局id 值
        addItemType(1, R.layout.item_device_info);
        addItemType(2, R.layout.item_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfoEntity item) {
        //此处的坑，注意，用的Type是1，而不是TYPE_NORMAL，设置多布局的时候，ITEM_TYPE 必须自定义。
        switch (helper.getItemViewType()) {
            // Only type 1 has views to fill, so type 2 needs no case here.
            case 1:
                helper.setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.info_tv, item.getInfo());
                break;

        }
    }
}
