/*
 * Renders one vehicle's row under a fence in the node tree. The row holds a state badge, the plate
 * and the into and out counts. Tapping the row opens the fence report detail screen for that
 * fence, vehicle and date range.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.bean.FenceDetailBean;

public class SecondFenceNodeProvider extends BaseNodeProvider {

    @Override
    public int getLayoutId()
    {
        return R.layout.item_fence_report;
    }

    @Override
    public int getItemViewType()
    {
        // The node adapter uses this provider for rows whose item type is 1.
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item)
    {
        FenceDetailBean detailBean = (FenceDetailBean) item;
        TextView tvStatus = helper.getView(R.id.sp_status);
        // Only the exact state "入围" gets the first background; null or any other value gets the
        // second.
        if (detailBean.getCurrentState() != null && detailBean.getCurrentState().equals("入围")) {
            tvStatus.setBackground(getContext().getDrawable(R.drawable.bg_3cdea9_2r));
        } else {
            tvStatus.setBackground(getContext().getDrawable(R.drawable.bg_1677ff_2r));
        }
        // Appending "" turns a null state or plate into the text "null" rather than passing null
        // to setText.
        tvStatus.setText(detailBean.getCurrentState()+"");
        helper.setText(R.id.tv_device, detailBean.getLicensePlate()+"")
                .setText(R.id.tv_in_num, detailBean.getIntoTimes() + "次")
                .setText(R.id.tv_out_num, detailBean.getOutTimes() + "次");
        // Set again on every bind, so the jump always uses the bean currently shown in this
        // holder, not one from an earlier binding.
        helper.getView(R.id.layout).setOnClickListener(view -> {
            ARouterManager.jump2FenceReportDetailActivity(detailBean.getFenceId(),detailBean.getVehicleId(),detailBean.getLicensePlate(),detailBean.getStartDate(),detailBean.getEndDate());
        });
    }
}
