/*
 * Copies five string extras from the launching intent into the matching public fields of a
 * FenceReportDetailActivity, using the same keys its Autowired annotations name. For each key, the
 * field's current value is the fallback. A field therefore keeps its earlier value when the intent
 * has no extras bundle at all or when that one key is absent. A serialization service is also
 * fetched from ARouter and stored.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `FenceReportDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Throws ClassCastException if target is any other type, so this injector is only meant
        // for FenceReportDetailActivity.
        val substitute = target as FenceReportDetailActivity
        // Example: extras present but without FENCE_ID, so getString returns the passed default,
        // the field's existing value, leaving vehicleFenceId unchanged.
        substitute.vehicleFenceId =
            if (substitute.intent.extras == null) substitute.vehicleFenceId else substitute.getIntent()
                .getExtras()!!.getString("FENCE_ID", substitute.vehicleFenceId)
        substitute.vehicleId =
            if (substitute.intent.extras == null) substitute.vehicleId else substitute.getIntent()
                .getExtras()!!.getString("VEHICLE_ID", substitute.vehicleId)
        substitute.licensePlate =
            if (substitute.intent.extras == null) substitute.licensePlate else substitute.getIntent()
                .getExtras()!!.getString("licensePlate", substitute.licensePlate)
        substitute.startRecordDate =
            if (substitute.intent.extras == null) substitute.startRecordDate else substitute.getIntent()
                .getExtras()!!.getString("START_TIME", substitute.startRecordDate)
        substitute.endRecordDate =
            if (substitute.intent.extras == null) substitute.endRecordDate else substitute.getIntent()
                .getExtras()!!.getString("END_TIME", substitute.endRecordDate)
    }
}
