/*
 * Fills SetMaintenanceActivity.mDataBean from the MAINTENANCE_INFO_BEAN serializable extra of its
 * launching intent.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;

public class SetMaintenanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetMaintenanceActivity substitute = (SetMaintenanceActivity)target;
    // There is no fallback here: a missing extra sets the field to null, and an object of another
    // type makes the cast throw.
    substitute.mDataBean = (QueryMaintenanceResponse.DataBean)substitute.getIntent().getSerializableExtra("MAINTENANCE_INFO_BEAN");
  }
}
