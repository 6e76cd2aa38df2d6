/*
 * Copies the GROUP_ID string extra from a MonthYieldActivity launch intent into its mGroupId
 * field.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MonthYieldActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a MonthYieldActivity.
        val substitute = target as MonthYieldActivity

        val bundle = substitute.intent.extras

        // With no extras, mGroupId keeps its current value; a missing key also falls back to that
        // value.
        if (bundle != null) {
            substitute.mGroupId =
                bundle.getString("GROUP_ID", substitute.mGroupId)
        }

    }

}
