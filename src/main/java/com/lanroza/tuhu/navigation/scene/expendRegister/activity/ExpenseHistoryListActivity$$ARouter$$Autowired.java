/*
 * Reads the GROUP_ID string extra from the launching intent into
 * ExpenseHistoryListActivity.mGroupId, keeping its current value when the intent has no extras or
 * no such key.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpenseHistoryListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so inject must be given an ExpenseHistoryListActivity.
    ExpenseHistoryListActivity substitute = (ExpenseHistoryListActivity)target;
    substitute.mGroupId = substitute.getIntent().getExtras() == null ? substitute.mGroupId : substitute.getIntent().getExtras().getString("GROUP_ID", substitute.mGroupId);
  }
}
