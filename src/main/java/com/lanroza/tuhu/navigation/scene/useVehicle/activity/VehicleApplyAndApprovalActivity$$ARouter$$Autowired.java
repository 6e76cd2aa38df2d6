/*
 * Reads the int extra "TYPE" from the intent into the type field of a
 * VehicleApplyAndApprovalActivity when ARouter calls inject.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleApplyAndApprovalActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VehicleApplyAndApprovalActivity substitute = (VehicleApplyAndApprovalActivity)target;
        // getIntExtra supplies the field's current value (0 unless already set) when the key is
        // absent.
        substitute.type = substitute.getIntent().getIntExtra("TYPE", substitute.type);
    }
}
