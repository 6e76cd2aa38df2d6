/*
 * Copies the "GROUP_ID" intent extra into the target activity's mGroupId field when ARouter
 * injects that activity.
 */
package com.lanroza.tuhu.navigation.scene.attendance.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceActivity substitute = (AttendanceActivity)target;
    // When there are no extras, or the key is absent, the field keeps whatever value it already
    // held.
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
