/*
 * Copies the expense bean carried by the launching intent into a PreviewExpenseDocumentActivity
 * when ARouter injects it; inject casts its target, so any other object type fails with
 * ClassCastException.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.bean.ExpenseDetailInfoBean;

public class PreviewExpenseDocumentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewExpenseDocumentActivity substitute = (PreviewExpenseDocumentActivity)target;
    // A missing EXPENSE_DETAIL_BEAN extra leaves the field null.
    substitute.mExpenseInfoBean = (ExpenseDetailInfoBean)substitute.getIntent().getSerializableExtra("EXPENSE_DETAIL_BEAN");
  }
}
