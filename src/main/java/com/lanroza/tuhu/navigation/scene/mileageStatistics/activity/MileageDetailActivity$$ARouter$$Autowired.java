/*
 * Injects the MileageDetailActivity record passed under MILEAGE_DETAIL_BEAN into its
 * mOutVehicleMonthListsBean field.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.tuhu.http.response.QueryMileageResponse;

public class MileageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MileageDetailActivity substitute = (MileageDetailActivity)target;
    // The serializable extra is cast to the month-list bean. If the extra is absent, the field is
    // set to null.
    substitute.mOutVehicleMonthListsBean = (QueryMileageResponse.DataBean.OutVehicleMonthListsBean) substitute.getIntent().getSerializableExtra("MILEAGE_DETAIL_BEAN");
  }
}
