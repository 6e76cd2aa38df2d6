/*
 * Copies launch extras into the activity's annotated fields when ARouter injects into it. A
 * missing boolean or string extra leaves the field's current value in place, while a missing
 * vehicle bean extra sets the bean field to null.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.bean.VehicleDetailInfoBean;

public class AddOrEditVehicleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddOrEditVehicleActivity substitute = (AddOrEditVehicleActivity)target;
    substitute.mVehicleDetailInfoBean = (VehicleDetailInfoBean) substitute.getIntent().getSerializableExtra("edit_vehicle_info");
    substitute.mIsEdit = substitute.getIntent().getBooleanExtra("IS_EDIT", substitute.mIsEdit);
    // getExtras() can be null for an Intent with no extras, so imei then keeps its prior value
    // instead of reading from the Bundle.
    substitute.imei = substitute.getIntent().getExtras() == null ? substitute.imei : substitute.getIntent().getExtras().getString("imei", substitute.imei);
    substitute.mSelRequired = substitute.getIntent().getBooleanExtra("sel_required", substitute.mSelRequired);

  }
}
