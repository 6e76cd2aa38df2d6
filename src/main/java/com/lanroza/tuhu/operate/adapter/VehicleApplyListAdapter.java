/*
 * Binds vehicle-use application entries into one list where each entry's item type picks one of
 * six layouts and decides which fields get filled. The constructor registers the type-to-layout
 * pairs; the library then inflates the layout for an entry's type and calls convert with the
 * matching holder, which switches on that holder's view type. All six cases fill the shared
 * applicant, type, destination, driver, times, remark and status fields; they differ in whether
 * plate, approver, return time or refusal text are shown. LoadMoreModule lets the list library add
 * load-more paging.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.operate.adapter.entity.VehicleApplyListEntity;

import java.util.List;

/**
 * Entries report their type through the library's multi-item entity contract, and any type that
 * appears in the data must be one of the six registered in the constructor, since an unregistered
 * type has no layout to inflate.
 */
public class VehicleApplyListAdapter extends BaseMultiItemQuickAdapter<VehicleApplyListEntity, BaseViewHolder> implements
        LoadMoreModule {

    /**
     * Pairs each type constant with its own layout; each layout needs every view id that its case
     * in convert sets.
     */
    public VehicleApplyListAdapter(List<VehicleApplyListEntity> data) {
        super(data);
        addItemType(VehicleApplyListEntity.ONE, R.layout.item_vehicle_apply_first);
        addItemType(VehicleApplyListEntity.TWO, R.layout.item_vehicle_apply_second);
        addItemType(VehicleApplyListEntity.THREE, R.layout.item_vehicle_apply_three);
        addItemType(VehicleApplyListEntity.FORE, R.layout.item_vehicle_apply_fore);
        addItemType(VehicleApplyListEntity.FIVE, R.layout.item_vehicle_apply_five);
        addItemType(VehicleApplyListEntity.SIX, R.layout.item_vehicle_apply_six);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleApplyListEntity item) {
        // The holder's view type is the type registered for this entry, so the case picked matches
        // the inflated layout; the switch has no default, so a type with no case binds nothing.
        switch (helper.getItemViewType()) {
            // ONE fills only the shared fields, with no plate and no approver.
            case VehicleApplyListEntity.ONE:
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
            // TWO adds the plate and the approver to the shared fields; its list of fields is
            // identical to those of FORE and FIVE.
            case VehicleApplyListEntity.TWO:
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
            // THREE is the TWO set plus the return time.
            case VehicleApplyListEntity.THREE:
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
                // Only THREE binds return_time_tv in this adapter; in VehicleApprovalListAdapter
                // it is FORE that does.
                helper.setText(R.id.return_time_tv, item.getmReturnTime());
                break;
            // FORE binds the same fields as TWO; only its layout differs.
            case VehicleApplyListEntity.FORE:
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
            // FIVE also matches TWO field for field, so changing a field in one of these three
            // cases leaves the other two unchanged unless they are edited as well.
            case VehicleApplyListEntity.FIVE:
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
            // SIX drops the plate but keeps the approver and adds the refusal text.
            case VehicleApplyListEntity.SIX:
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
                // refuse_tv is bound only in the SIX case.
                helper.setText(R.id.refuse_tv, item.getmRefuse());
                break;
        }
    }
}
