/*
 * Fills MaintenanceActivity.mGroupId from the GROUP_ID string extra of its launching intent, and
 * keeps the field's current value when the intent has no extras or no such key.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MaintenanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a MaintenanceActivity, or this cast throws ClassCastException.
    MaintenanceActivity substitute = (MaintenanceActivity)target;
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
