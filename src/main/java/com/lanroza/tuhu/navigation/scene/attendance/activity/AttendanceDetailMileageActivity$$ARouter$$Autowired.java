/*
 * Copies route values from the launching intent into an AttendanceDetailMileageActivity. Three
 * strings come from the extras bundle, and the SEL_DATE flag comes from a boolean extra. Each
 * field keeps its current value when its extra is absent.
 */
package com.lanroza.tuhu.navigation.scene.attendance.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendanceDetailMileageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AttendanceDetailMileageActivity substitute = (AttendanceDetailMileageActivity)target;
    // When there is no bundle, or the key is missing, the current field value is used as the
    // default. The keys must match those written by the launching code.
    substitute.mLicensePlate = substitute.getIntent().getExtras() == null ? substitute.mLicensePlate : substitute.getIntent().getExtras().getString("licensePlate", substitute.mLicensePlate);
    substitute.mVehicleId = substitute.getIntent().getExtras() == null ? substitute.mVehicleId : substitute.getIntent().getExtras().getString("VEHICLE_ID", substitute.mVehicleId);
    substitute.mOutVehicleDate = substitute.getIntent().getExtras() == null ? substitute.mOutVehicleDate : substitute.getIntent().getExtras().getString("OUT_OF_DATE", substitute.mOutVehicleDate);
    // SEL_DATE falls back to the current selDate value, which is initialised to true, so the date
    // picker is shown unless the extra turns it off.
    substitute.selDate = substitute.getIntent().getBooleanExtra("SEL_DATE", substitute.selDate);
  }
}
