package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.VehicleApprovalListEntity;

import java.util.List;

/**
 * Approval list keyed by item type like the application list, but its types group differently.
 */
public class VehicleApprovalListAdapter extends BaseMultiItemQuickAdapter<VehicleApprovalListEntity, BaseViewHolder> implements
        LoadMoreModule {

    public VehicleApprovalListAdapter(List<VehicleApprovalListEntity> data) {
        super(data);
        // Type numbers here must match the cases in convert. An unregistered type has no layout.
        addItemType(1, R.layout.item_vehicle_approval_first);
        addItemType(2, R.layout.item_vehicle_approval_second);
        addItemType(3, R.layout.item_vehicle_approval_three);
        addItemType(4, R.layout.item_vehicle_approval_fore);
        addItemType(5, R.layout.item_vehicle_approval_five);
        addItemType(6, R.layout.item_vehicle_approval_six);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleApprovalListEntity item) {
        // Each case may set only ids present in its layout, or the view lookup fails. An unknown
        // type binds nothing.
        switch (helper.getItemViewType()) {
            // Type 1 has no plate and no approver.
            case 1:
                helper.setText(R.id.apply_person_tv, item.getmApplyPerson());
                helper.setText(R.id.apply_type_tv, item.getmApplyType());
                helper.setText(R.id.destination_tv, item.getmDestination());
                helper.setText(R.id.driver_tv, item.getmDriver());
                helper.setText(R.id.use_time_tv, item.getmUserTime());
                helper.setText(R.id.estimate_return_time_tv, item.getmEstimateReturnTime());
                helper.setText(R.id.create_time_tv, item.getmCreateTime());
                helper.setText(R.id.remark_tv, item.getmRemark());
                helper.setText(R.id.status_tv, item.getmStatus());
                break;
            // Types 2, 3 and 5 share one binding: the type 1 fields plus plate and approver.
            case 2:
            case 3:
            case 5:
                helper.setText(R.id.plt_tv, item.getmPlt());
                helper.setText(R.id.apply_person_tv, item.getmApplyPerson());
                helper.setText(R.id.approval_tv, item.getmApprovalPerson());
                helper.setText(R.id.apply_type_tv, item.getmApplyType());
                helper.setText(R.id.destination_tv, item.getmDestination());
                helper.setText(R.id.driver_tv, item.getmDriver());
                helper.setText(R.id.use_time_tv, item.getmUserTime());
                helper.setText(R.id.estimate_return_time_tv, item.getmEstimateReturnTime());
                helper.setText(R.id.create_time_tv, item.getmCreateTime());
                helper.setText(R.id.remark_tv, item.getmRemark());
                helper.setText(R.id.status_tv, item.getmStatus());
                break;

            // Here type 4, not type 3 as in the application list, adds the return time.
            case 4:
                helper.setText(R.id.plt_tv, item.getmPlt());
                helper.setText(R.id.apply_person_tv, item.getmApplyPerson());
                helper.setText(R.id.approval_tv, item.getmApprovalPerson());
                helper.setText(R.id.apply_type_tv, item.getmApplyType());
                helper.setText(R.id.destination_tv, item.getmDestination());
                helper.setText(R.id.driver_tv, item.getmDriver());
                helper.setText(R.id.use_time_tv, item.getmUserTime());
                helper.setText(R.id.estimate_return_time_tv, item.getmEstimateReturnTime());
                helper.setText(R.id.create_time_tv, item.getmCreateTime());
                helper.setText(R.id.remark_tv, item.getmRemark());
                helper.setText(R.id.status_tv, item.getmStatus());
                helper.setText(R.id.return_time_tv, item.getmReturnTime());
                break;

            // Type 6 omits the plate and adds the refusal text. The approver is set last but into
            // its own view, so the order does not matter.
            case 6:
                helper.setText(R.id.apply_person_tv, item.getmApplyPerson());
                helper.setText(R.id.apply_type_tv, item.getmApplyType());
                helper.setText(R.id.destination_tv, item.getmDestination());
                helper.setText(R.id.driver_tv, item.getmDriver());
                helper.setText(R.id.use_time_tv, item.getmUserTime());
                helper.setText(R.id.estimate_return_time_tv, item.getmEstimateReturnTime());
                helper.setText(R.id.create_time_tv, item.getmCreateTime());
                helper.setText(R.id.remark_tv, item.getmRemark());
                helper.setText(R.id.status_tv, item.getmStatus());
                helper.setText(R.id.refuse_tv, item.getmRefuse());
                helper.setText(R.id.approval_tv, item.getmApprovalPerson());
                break;
        }
    }
}
