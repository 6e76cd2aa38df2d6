/*
 * Binds each fence bean to a list row: name, address, shape label, entrance and exit tags chosen
 * by the warning mode, and a radius line only for circles. The edit and delete views are
 * registered as child-click targets so the hosting screen's child-click listener receives taps on
 * them.
 */
package com.lanroza.tuhu.navigation.scene.fence.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.home.bean.FenceSettingInfoBean;

public class FenceSettingListAdapter extends BaseQuickAdapter<FenceSettingInfoBean, BaseViewHolder> {
    
    public FenceSettingListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_edit_fence, R.id.tv_delete_fence);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, FenceSettingInfoBean fenceSettingInfoBean) {
        // For the tags, mode 1 or 2 shows the entrance tag and 0 or 2 the exit tag, so 2 shows
        // both and any other value, e.g. 3, shows neither.
        baseViewHolder
                .setText(R.id.tv_fence_name, "围栏名称：" + fenceSettingInfoBean.getVehicleFenceName())
                .setText(R.id.tv_fence_address, fenceSettingInfoBean.getAddress())
                .setText(R.id.tv_fence_type, parseType(fenceSettingInfoBean.getFenceShape()))

                .setVisible(R.id.tv_park_entrance, 1 == fenceSettingInfoBean.getInAndOutWarning() || 2 == fenceSettingInfoBean.getInAndOutWarning())
                .setVisible(R.id.tv_park_exit, fenceSettingInfoBean.getInAndOutWarning() == 0 || 2 == fenceSettingInfoBean.getInAndOutWarning());
        
        TextView limit = baseViewHolder.getView(R.id.tv_fence_limit);
        // Only the "circle" shape shows the limit, e.g. a limit of 500 renders as the prefix
        // followed by "500m".
        if ("circle".equals(fenceSettingInfoBean.getFenceShape())) {
            limit.setVisibility(View.VISIBLE);
            limit.setText("方圆" + fenceSettingInfoBean.getLimits() + "m");
        } else {
            // INVISIBLE rather than GONE keeps the space the limit line takes, so row layout stays
            // the same across shapes.
            limit.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Maps the shape code to its label; null and any unknown code give an empty string.
     */
    private String parseType(String fenceType) {
        if(fenceType == null){
            return "";
        }
        switch (fenceType) {
            case "district" :
                return "行政区域";
            case "circle" :
                return "圆形";
            case "polygon" :
                return "多边形";
            default:
                return "";
        }
    }
    
}
