/*
 * Fills the activity's recordsBean field from the launching intent, reading the serializable extra
 * stored under "GAS_DETAIL_BEAN", so GasUpRegisterActivity can prefill its form.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.tuhu.http.response.QueryFuelInfoResponse;

public class GasUpRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GasUpRegisterActivity substitute = (GasUpRegisterActivity)target;
    // If the extra is missing, recordsBean becomes null and the screen stays in create mode. If
    // the extra holds another Serializable type, the cast throws ClassCastException.
    substitute.recordsBean = (QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean) substitute.getIntent().getSerializableExtra("GAS_DETAIL_BEAN") ;
  }
}
