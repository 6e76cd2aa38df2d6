/*
 * Copies the "GROUP_ID" string extra of the launching intent into SpeedingRecordActivity.groupId,
 * and keeps the field's current value when there are no extras or the key is absent.
 */
package com.lanroza.tuhu.navigation.scene.speedingStatistics

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SpeedingRecordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        val substitute = target as SpeedingRecordActivity
        substitute.groupId = substitute.intent.extras?.getString("GROUP_ID", substitute.groupId) ?: substitute.groupId
    }
}
