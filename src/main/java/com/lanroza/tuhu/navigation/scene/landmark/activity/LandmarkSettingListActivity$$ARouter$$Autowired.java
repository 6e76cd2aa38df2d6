/*
 * When ARouter injects into LandmarkSettingListActivity, copies the GROUP_ID extra from its
 * launching intent into mGroupId. The current mGroupId is the default, so it stays unchanged when
 * the intent has no extras or no such key.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LandmarkSettingListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LandmarkSettingListActivity substitute = (LandmarkSettingListActivity)target;
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
