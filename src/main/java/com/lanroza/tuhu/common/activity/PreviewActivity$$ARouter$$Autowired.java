/*
 * Injector that copies the IMAGE_URL string extra into PreviewActivity.imgUrls.
 */
package com.lanroza.tuhu.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewActivity substitute = (PreviewActivity)target;
    // With no extras bundle or no such key, imgUrls keeps its existing value, which may be null.
    substitute.imgUrls = substitute.getIntent().getExtras() == null ? substitute.imgUrls : substitute.getIntent().getExtras().getString("IMAGE_URL", substitute.imgUrls);
  }
}
