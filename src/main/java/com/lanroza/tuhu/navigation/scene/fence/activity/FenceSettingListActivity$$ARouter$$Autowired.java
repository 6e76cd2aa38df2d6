/*
 * Fills FenceSettingListActivity's mGroupId from the launching intent's "GROUP_ID" string extra,
 * and looks up the router's serialization service on each inject call.
 */
package com.lanroza.tuhu.navigation.scene.fence.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FenceSettingListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FenceSettingListActivity substitute = (FenceSettingListActivity)target;
    // Keeps the current mGroupId when the intent has no extras or lacks the key; otherwise the
    // extra's value replaces it.
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
