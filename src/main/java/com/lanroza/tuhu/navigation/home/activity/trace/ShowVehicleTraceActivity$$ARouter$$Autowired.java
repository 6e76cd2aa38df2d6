/*
 * Copies the route's intent extras into a ShowVehicleTraceActivity: the plate, vehicle id, start
 * and end time strings, and the type and limit-time integers. A string field keeps its current
 * value when the intent has no extras bundle or when the key is absent.
 */
package com.lanroza.tuhu.navigation.home.activity.trace;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShowVehicleTraceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowVehicleTraceActivity substitute = (ShowVehicleTraceActivity)target;
    substitute.plt = substitute.getIntent().getExtras() == null ? substitute.plt : substitute.getIntent().getExtras().getString("LICENSE", substitute.plt);
    substitute.vehicleId = substitute.getIntent().getExtras() == null ? substitute.vehicleId : substitute.getIntent().getExtras().getString("VEHICLE_ID", substitute.vehicleId);
    substitute.mStart = substitute.getIntent().getExtras() == null ? substitute.mStart : substitute.getIntent().getExtras().getString("START_TIME", substitute.mStart);
    substitute.mStop = substitute.getIntent().getExtras() == null ? substitute.mStop : substitute.getIntent().getExtras().getString("END_TIME", substitute.mStop);
    // Integer extras are read with the field's current value as the default, so a missing key
    // leaves type and limitTime as they were.
    substitute.type = substitute.getIntent().getIntExtra("TYPE", substitute.type);
    substitute.limitTime = substitute.getIntent().getIntExtra("LIMIT_TIME", substitute.limitTime);
  }
}
