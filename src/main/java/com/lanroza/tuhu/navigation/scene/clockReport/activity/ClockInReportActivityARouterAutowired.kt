/*
 * Copies the GROUP_ID intent extra into ClockInReportActivity.groupId when ARouter injects into
 * that activity.
 */
package com.lanroza.tuhu.navigation.scene.clockReport.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this syringe by the name "<activity class>$$ARouter$$Autowired"
public class `ClockInReportActivity$$ARouter$$Autowired` : ISyringe {
   private var serializationService: SerializationService? = null

   override fun inject(target: Any) {
      serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
      val substitute: ClockInReportActivity = target as ClockInReportActivity
      // groupId keeps its current value when the intent has no extras bundle, or when GROUP_ID is
      // missing, because that value is the getString default.
      substitute.groupId = if (substitute.getIntent().getExtras() == null) substitute.groupId
            else substitute.getIntent().getExtras()?.getString("GROUP_ID", substitute.groupId)
   }
}
