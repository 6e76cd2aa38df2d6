/*
 * Fills the activity's mParamBean field from the "PARAM_BEAN" serializable extra of the intent
 * that launched it, when ARouter injects into that activity.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.bean.ParamBean;

public class ExpenseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpenseDetailActivity substitute = (ExpenseDetailActivity)target;
    // If the intent has no such extra, getSerializableExtra returns null and mParamBean stays
    // null.
    substitute.mParamBean = (com.lanroza.lib_base.bean.ParamBean) substitute.getIntent().getSerializableExtra("PARAM_BEAN");
  }
}
