/*
 * When ARouter calls inject, it copies the TYPE and GROUP_ID strings from the intent extras of a
 * ParkOrIdleSpeedActivity into its type and groupId fields.
 */
package com.lanroza.tuhu.navigation.scene.parkOrIdleStatistics

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ParkOrIdleSpeedActivity$$ARouter$$Autowired` : ISyringe  {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any) = target.let{ it ->
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ParkOrIdleSpeedActivity
     // If the intent has no extras or no TYPE key, the field keeps its current value instead of
     // being set to null.
     substitute.type = target.intent.run{
      if (null == extras) {
        substitute.type
      } else {
        extras!!.getString("TYPE", substitute.type)
      }
    }
     substitute.groupId = target.intent.run{
      if (null == extras) {
        substitute.groupId
      } else {
        extras!!.getString("GROUP_ID", substitute.groupId)
      }
    }
  }
}
