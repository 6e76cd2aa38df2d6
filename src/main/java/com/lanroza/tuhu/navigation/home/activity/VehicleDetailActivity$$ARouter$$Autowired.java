/*
 * Copies the imei, address, POWER_STATE and ENGINE string extras into the matching
 * VehicleDetailActivity fields through ARouter's ISyringe contract. When the intent carries no
 * extras at all, every field keeps its prior value. When a single key is absent, getString falls
 * back to that field's current value.
 */
package com.lanroza.tuhu.navigation.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched from ARouter before any fields are assigned.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleDetailActivity substitute = (VehicleDetailActivity)target;
    substitute.imei = substitute.getIntent().getExtras() == null ? substitute.imei : substitute.getIntent().getExtras().getString("imei", substitute.imei);
    substitute.mAddress = substitute.getIntent().getExtras() == null ? substitute.mAddress : substitute.getIntent().getExtras().getString("address", substitute.mAddress);
    substitute.powerState = substitute.getIntent().getExtras() == null ? substitute.powerState : substitute.getIntent().getExtras().getString("POWER_STATE", substitute.powerState);
    substitute.engine = substitute.getIntent().getExtras() == null ? substitute.engine : substitute.getIntent().getExtras().getString("ENGINE", substitute.engine);
    
  }
}
