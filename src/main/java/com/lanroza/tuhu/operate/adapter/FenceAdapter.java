/*
 * Shows each fence from ResFenceList as an item_fence row with its name, address, radius text and
 * two marker views. The visibility of the markers follows the fence's in/out warning code.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResFenceList;

import java.util.List;

public class FenceAdapter extends BaseQuickAdapter<ResFenceList.ResultBean, BaseViewHolder> implements LoadMoreModule {

    public FenceAdapter( List<ResFenceList.ResultBean> list) {
        super(R.layout.item_fence, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResFenceList.ResultBean data) {
        helper.setText(R.id.name, data.getVehicleFenceName());
        helper.setText(R.id.address, data.getAddress());
        // setGone(id, true) hides a view and false shows it. A code of 0 shows chu only, 1 shows
        // jin only, 2 shows both and 3 hides both, while any other value makes no visibility call.
        if (data.getInAndOutWarning() == 0) {
            helper.setGone(R.id.chu, false);
            helper.setGone(R.id.jin, true);
        } else if (data.getInAndOutWarning() == 1) {
            helper.setGone(R.id.chu, true);
            helper.setGone(R.id.jin, false);
        } else if (data.getInAndOutWarning() == 2) {
            helper.setGone(R.id.chu, false);
            helper.setGone(R.id.jin, false);
        } else if (data.getInAndOutWarning() == 3) {
            helper.setGone(R.id.chu, true);
            helper.setGone(R.id.jin, true);
        }
        // Wraps the limit in Chinese text meaning "within … metres", so a limit of 500 shows as
        // 方圆500米.
        helper.setText(R.id.distance, "方圆" + data.getLimits() + "米");
    }
}
