/*
 * Copies routing arguments into AddOrEditExpendActivity. inject casts the target, reads the
 * EXPEND_DETAIL extra as a serializable expense record into recordsBean, and reads EXPEND_TYPE as
 * an int into type. It has to run before the activity uses either field.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;

public class AddOrEditExpendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddOrEditExpendActivity substitute = (AddOrEditExpendActivity)target;
    substitute.recordsBean = (QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean) substitute.getIntent().getSerializableExtra("EXPEND_DETAIL");
    // The field's current value is passed as the default, so a missing extra leaves type at 0.
    substitute.type = substitute.getIntent().getIntExtra("EXPEND_TYPE", substitute.type);
  }
}
