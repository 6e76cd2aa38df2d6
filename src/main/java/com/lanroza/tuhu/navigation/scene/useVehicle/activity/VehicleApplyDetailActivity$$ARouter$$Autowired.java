/*
 * Copies the "ID" and "IS_APPROVAL" intent extras into the matching VehicleApplyDetailActivity
 * fields through ARouter's ISyringe injection step.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleApplyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleApplyDetailActivity substitute = (VehicleApplyDetailActivity)target;
    // Without an extras bundle or an "ID" key, the field keeps its current value.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("ID", substitute.id);
    // A missing "IS_APPROVAL" extra also leaves the current value in place.
    substitute.isApproval = substitute.getIntent().getBooleanExtra("IS_APPROVAL", substitute.isApproval);
  }
}
