/*
 * Copies the "licensePlate" string extra into the activity's mLicensePlate field through ARouter's
 * ISyringe contract; when the intent carries no extras, or lacks that key, the field keeps the
 * value it already held.
 */
package com.lanroza.tuhu.navigation.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckParkingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up from ARouter on every inject call and stored in the
    // field before any extras are read.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckParkingActivity substitute = (CheckParkingActivity)target;
    substitute.mLicensePlate = substitute.getIntent().getExtras() == null ? substitute.mLicensePlate : substitute.getIntent().getExtras().getString("licensePlate", substitute.mLicensePlate);
    
  }
}
