/*
 * Injector that fills ParkMapActivity's address, coordinate and duration from the launching
 * intent's extras.
 */
package com.lanroza.tuhu.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;

public class ParkMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkMapActivity substitute = (ParkMapActivity)target;
    // When the intent has no extras bundle or no such key, the field keeps its current value;
    // duration follows the same rule below.
    substitute.mAddress = substitute.getIntent().getExtras() == null ? substitute.mAddress : substitute.getIntent().getExtras().getString("address", substitute.mAddress);
    // The coordinate has no fallback and becomes null when the LatLng extra is absent.
    substitute.mLatLng = (LatLng) substitute.getIntent().getParcelableExtra("LatLng");
    substitute.mDuration = substitute.getIntent().getExtras() == null ? substitute.mDuration : substitute.getIntent().getExtras().getString("duration", substitute.mDuration);
  }
}
