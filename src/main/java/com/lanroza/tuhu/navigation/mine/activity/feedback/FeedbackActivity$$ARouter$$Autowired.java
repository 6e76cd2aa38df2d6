/*
 * Copies intent extras into a FeedbackActivity's type, licensePlate and detail fields when ARouter
 * injects it. The keys are "TYPE", "licensePlate" and "DETAIL". These fields are package-private,
 * which lets this class assign them directly.
 */
package com.lanroza.tuhu.navigation.mine.activity.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackActivity substitute = (FeedbackActivity)target;
    // If the extras are null or a key is missing, getString's default keeps the field's current
    // value, so nothing is overwritten with null.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("TYPE", substitute.type);
    substitute.licensePlate = substitute.getIntent().getExtras() == null ? substitute.licensePlate : substitute.getIntent().getExtras().getString("licensePlate", substitute.licensePlate);
    substitute.detail = substitute.getIntent().getExtras() == null ? substitute.detail : substitute.getIntent().getExtras().getString("DETAIL", substitute.detail);
  }
}
