/*
 * Copies the GROUP_ID string extra from the activity's intent into SensorActivity.groupId.
 */
package com.lanroza.tuhu.navigation.scene.sensorReport

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SensorActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SensorActivity
    // The default and the elvis both fall back to the current groupId, which covers a missing key
    // and missing extras.
    substitute.groupId = substitute.intent.extras?.getString("GROUP_ID", substitute.groupId) ?:
        substitute.groupId
  }
}
