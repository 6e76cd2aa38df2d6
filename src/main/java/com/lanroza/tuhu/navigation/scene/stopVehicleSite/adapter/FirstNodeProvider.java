/*
 * Renders the group header rows of an expandable parking list, showing a park's name with its
 * total count and an arrow that reflects the node's expanded state. A full bind sets the arrow at
 * once without animation. A tap expands or collapses the group, and the rebind that follows
 * carries the expand-status payload, which rotates the arrow with a short animation.
 */
package com.lanroza.tuhu.navigation.scene.stopVehicleSite.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.ParkingInfoBean;
import com.lanroza.tuhu.R;

import java.util.List;

public class FirstNodeProvider extends BaseNodeProvider {

    // Payload used to refresh only the arrow when a group is expanded or collapsed
    private static final int PAYLOAD_EXPAND_STATUS = 110;

    @Override
    public int getItemViewType() {
        // View type 0 ties this provider to the header nodes; the detail rows bound by
        // SecondParkNodeProvider use type 1.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_park_name;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // The arrow is set without animation on a full bind so a recycled row shows the correct
        // angle immediately.
        setArrowSpin(baseViewHolder, baseNode, false);
        convertItem(baseViewHolder, baseNode);
    }

    protected void convertItem(BaseViewHolder helper, BaseNode data) {
        // The cast assumes every node bound with this view type is a ParkingInfoBean; for example,
        // a park named A with total 12 displays as A(12).
        ParkingInfoBean parkingInfoBean = (ParkingInfoBean) data;
        helper.setText(R.id.tv_name, parkingInfoBean.getParkName() + "(" + parkingInfoBean.getTotalNumber() + ")");
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        // Only the arrow is updated on a payload bind; payloads other than the expand-status
        // integer cause nothing here.
        super.convert(helper, data, payloads);
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == PAYLOAD_EXPAND_STATUS) {
                setArrowSpin(helper, data, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        // Expanded nodes point the arrow at 0 degrees and collapsed ones at -90 degrees; animated
        // changes take 200 ms with a decelerating curve.
        BaseExpandNode entity = (BaseExpandNode) data;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(-90f)
                        .start();
            } else {
                imageView.setRotation(-90f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Toggles the tapped group with animation and notification, passing the expand-status
        // payload so the header rebinds through the payload path rather than a full convert.
        getAdapter().expandOrCollapse(position, true, true, PAYLOAD_EXPAND_STATUS);
    }

}
