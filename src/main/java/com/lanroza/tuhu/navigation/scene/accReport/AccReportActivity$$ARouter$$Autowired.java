/*
 * Copies the GROUP_ID string extra from the target activity's intent into its groupId field; when
 * the intent has no extras, or no such key, groupId keeps its current value. The
 * SerializationService is looked up again on each inject call.
 */
package com.lanroza.tuhu.navigation.scene.accReport;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccReportActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AccReportActivity substitute = (AccReportActivity)target;
        substitute.groupId = substitute.getIntent().getExtras() == null ? substitute.groupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.groupId);
    }
}
