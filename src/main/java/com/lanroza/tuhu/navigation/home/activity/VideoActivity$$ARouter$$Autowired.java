/*
 * Copies intent extras into the package-private fields of VideoActivity when ARouter injects it,
 * reading one string per field under the keys shown. Each field keeps its current value when the
 * intent has no extras bundle or lacks the key, because that value is passed to getString as the
 * default.
 */
package com.lanroza.tuhu.navigation.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a VideoActivity; any other object throws ClassCastException.
    VideoActivity substitute = (VideoActivity)target;
    substitute.licensePlate = substitute.getIntent().getExtras() == null ? substitute.licensePlate : substitute.getIntent().getExtras().getString("licensePlate", substitute.licensePlate);
    substitute.imei = substitute.getIntent().getExtras() == null ? substitute.imei : substitute.getIntent().getExtras().getString("imei", substitute.imei);
    substitute.vehicleId = substitute.getIntent().getExtras() == null ? substitute.vehicleId : substitute.getIntent().getExtras().getString("VEHICLE_ID", substitute.vehicleId);
    substitute.videoToken = substitute.getIntent().getExtras() == null ? substitute.videoToken : substitute.getIntent().getExtras().getString("VIDEO_TOKEN", substitute.videoToken);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("TYPE", substitute.type);
    // max_screens arrives as a string, and VideoActivity parses it to an int later; with no such
    // extra it stays null.
    substitute.maxScreens = substitute.getIntent().getExtras() == null ? substitute.maxScreens : substitute.getIntent().getExtras().getString("max_screens", substitute.maxScreens);
  }
}
