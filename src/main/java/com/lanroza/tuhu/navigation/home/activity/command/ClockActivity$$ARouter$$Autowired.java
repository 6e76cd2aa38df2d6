/*
 * Copies the optional CLOCK_TIME string extra from a ClockActivity's launch Intent into its
 * clockTime field; when the Intent has no extras bundle or lacks that key, the field keeps its
 * current value.
 */
package com.lanroza.tuhu.navigation.home.activity.command;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClockActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClockActivity substitute = (ClockActivity)target;
    substitute.clockTime = substitute.getIntent().getExtras() == null ? substitute.clockTime : substitute.getIntent().getExtras().getString("CLOCK_TIME", substitute.clockTime);
  }
}
