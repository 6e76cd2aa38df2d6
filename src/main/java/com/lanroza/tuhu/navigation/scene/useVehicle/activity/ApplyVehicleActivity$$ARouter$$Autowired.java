/*
 * Fills ApplyVehicleActivity's mId from the launching intent's string extra under the key
 * VEHICLE_APPLY_INFO_BEAN. When the intent has no extras, or the key is missing, mId keeps
 * whatever value it already had.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyVehicleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyVehicleActivity substitute = (ApplyVehicleActivity)target;
    substitute.mId = substitute.getIntent().getExtras() == null ? substitute.mId : substitute.getIntent().getExtras().getString("VEHICLE_APPLY_INFO_BEAN", substitute.mId);
  }
}
