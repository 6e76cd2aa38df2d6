/*
 * Copies the launching Intent's "GROUP_ID" string extra into the activity's mGroupId during
 * inject. It first looks up ARouter's SerializationService. The current mGroupId stays when the
 * Intent has no extras or the key is absent.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleGasUpHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleGasUpHistoryActivity substitute = (VehicleGasUpHistoryActivity)target;
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
