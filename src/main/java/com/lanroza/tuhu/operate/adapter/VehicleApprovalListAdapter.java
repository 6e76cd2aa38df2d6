/*
 * Binds vehicle-approval entries into one list where each entry's type picks one of six registered
 * layouts and the set of fields that get filled. The constructor pairs each type with its layout;
 * the library inflates by type and calls convert, which switches on the holder's view type. TWO,
 * THREE and FIVE share one case through fall-through, while ONE, FORE and SIX each have their own;
 * LoadMoreModule lets the list library add load-more paging.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.VehicleApprovalListEntity;

import java.util.List;

public class VehicleApprovalListAdapter extends BaseMultiItemQuickAdapter<VehicleApprovalListEntity, BaseViewHolder> implements
        LoadMoreModule {

    /**
     * Each registered layout needs every view id that its case in convert sets; an entry whose
     * type is not registered here has no layout to inflate.
     */
    public VehicleApprovalListAdapter(List<VehicleApprovalListEntity> data) {
        super(data);
        addItemType(VehicleApprovalListEntity.ONE, R.layout.item_vehicle_approval_first);
        addItemType(VehicleApprovalListEntity.TWO, R.layout.item_vehicle_approval_second);
        addItemType(VehicleApprovalListEntity.THREE, R.layout.item_vehicle_approval_three);
        addItemType(VehicleApprovalListEntity.FORE, R.layout.item_vehicle_approval_fore);
        addItemType(VehicleApprovalListEntity.FIVE, R.layout.item_vehicle_approval_five);
        addItemType(VehicleApprovalListEntity.SIX, R.layout.item_vehicle_approval_six);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleApprovalListEntity item) {
        // The switch has no default, so a view type outside the six constants leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            // ONE fills only the shared fields, with no plate and no approver.
            case VehicleApprovalListEntity.ONE:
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
            // TWO and THREE have no statements and fall through into FIVE's body, so all three
            // bind plate, approver and the shared fields; a line added here affects all three
            // types.
            case VehicleApprovalListEntity.TWO:
            case VehicleApprovalListEntity.THREE:
            case VehicleApprovalListEntity.FIVE:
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

            // FORE is the shared set plus plate, approver and return time; in
            // VehicleApplyListAdapter the return time belongs to THREE instead.
            case VehicleApprovalListEntity.FORE:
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

            // SIX has no plate but adds the refusal text and sets the approver last; the order of
            // these setText calls has no effect because each one targets a different view.
            case VehicleApprovalListEntity.SIX:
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
