/*
 * Fills AddAndEditParkActivity's package-private mParkInfoBean from the launching intent,
 * implementing ARouter's ISyringe injection hook.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.bean.ParkInfoBean;

public class AddAndEditParkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddAndEditParkActivity substitute = (AddAndEditParkActivity)target;
    // A missing PARKING_DATA extra leaves the field null, which the activity treats as add mode.
    substitute.mParkInfoBean = (ParkInfoBean) substitute.getIntent().getSerializableExtra("PARKING_DATA");
  }
}
