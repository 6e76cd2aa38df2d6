/*
 * Fills GasUpDetailActivity's mParamBean with the serializable "PARAM_BEAN" extra from the
 * activity's launching Intent, casting the injection target to that activity first, so routed
 * callers can pass the bean without manual unpacking.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.bean.ParamBean;

public class GasUpDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GasUpDetailActivity substitute = (GasUpDetailActivity)target;
    substitute.mParamBean = (ParamBean)substitute.getIntent().getSerializableExtra("PARAM_BEAN");
  }
}
