/*
 * Injector that fills CommonSelectedActivity's fields from its launching intent by reading the
 * serializable extra keyed COMMON_INFO_BEAN into mCommonInfoBean.
 */
package com.lanroza.tuhu.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.bean.CommonInfoBean;

public class CommonSelectedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonSelectedActivity substitute = (CommonSelectedActivity)target;
    // The cast yields null when the extra is absent; the field is package-visible so this class
    // can assign it directly.
    substitute.mCommonInfoBean = (CommonInfoBean) substitute.getIntent().getSerializableExtra("COMMON_INFO_BEAN");
  }
}
