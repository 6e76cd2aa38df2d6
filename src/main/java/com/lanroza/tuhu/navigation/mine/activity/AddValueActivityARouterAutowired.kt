/*
 * Copies the "imei" and "TYPE" intent extras into an AddValueActivity, keeping each field's
 * current value when its extra is absent.
 */
package com.lanroza.tuhu.navigation.mine.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddValueActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any target other than AddValueActivity fails this cast.
        val substitute = target as AddValueActivity

        // Keeps the existing imei when there are no extras or no "imei" key.
        substitute.imei = substitute.intent.extras?.getString("imei", substitute.imei) ?: substitute.imei
        substitute.type = substitute.intent.getIntExtra("TYPE", substitute.type)
    }
}
