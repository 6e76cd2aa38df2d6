/*
 * Fills ParkListActivity's mVehicleGroupId from the string extra "ADD_EXPENSE_GROUP_ID" of the
 * intent that started the activity, each time inject is called on it.
 */
package com.lanroza.tuhu.navigation.scene.stopVehicleSite;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParkListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkListActivity substitute = (ParkListActivity)target;
    // With no extras, or no entry under that key, the field keeps its existing value instead of
    // becoming null.
    substitute.mVehicleGroupId = substitute.getIntent().getExtras() == null ? substitute.mVehicleGroupId : substitute.getIntent().getExtras().getString("ADD_EXPENSE_GROUP_ID", substitute.mVehicleGroupId);
  }
}
