/*
 * Copies the GROUP_ID intent extra into MileageActivity.mGroupId when ARouter injects the
 * activity.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MileageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MileageActivity substitute = (MileageActivity)target;
    // When the intent has no extras, or no GROUP_ID key, mGroupId keeps the value it already had.
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
