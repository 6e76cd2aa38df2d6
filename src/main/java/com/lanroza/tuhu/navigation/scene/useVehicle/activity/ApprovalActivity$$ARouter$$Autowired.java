/*
 * Copies the intent extras "ID", "EXPECT_RETURN_CAR_DATE", "USE_VEHICLE_DATE" and "DRIVER" into
 * the matching string fields of an ApprovalActivity when ARouter calls inject with that activity.
 * Each field is assigned on its own, so the fields do not depend on one another.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApprovalActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ApprovalActivity substitute = (ApprovalActivity)target;
        // When the intent has no extras bundle, the field keeps its current value. When the bundle
        // lacks the key, getString returns the supplied default, which is that same value, so a
        // missing "ID" leaves mID unchanged.
        substitute.mID = substitute.getIntent().getExtras() == null ? substitute.mID : substitute.getIntent().getExtras().getString("ID", substitute.mID);
        substitute.mExpectReturnCarDate = substitute.getIntent().getExtras() == null ? substitute.mExpectReturnCarDate : substitute.getIntent().getExtras().getString("EXPECT_RETURN_CAR_DATE", substitute.mExpectReturnCarDate);
        substitute.mUseVehicleDate = substitute.getIntent().getExtras() == null ? substitute.mUseVehicleDate : substitute.getIntent().getExtras().getString("USE_VEHICLE_DATE", substitute.mUseVehicleDate);
        substitute.mDriver = substitute.getIntent().getExtras() == null ? substitute.mDriver : substitute.getIntent().getExtras().getString("DRIVER", substitute.mDriver);
    }
}
