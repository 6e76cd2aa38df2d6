/*
 * Defines the top-level getValidValue helper for Kotlin and Java callers.
 */
@file:JvmName("SensorViewModelKt")

package com.lanroza.tuhu.navigation.scene.sensorReport

import android.text.TextUtils

// 去掉无效值FF00，给每个值加上单位后用逗号拼接；无有效值时返回"--"加单位
fun getValidValue(origin: String?, signal: String?): String {
    val unit = signal ?: ""
    // Untrimmed comparison keeps " FF00"; a null origin yields "--" plus unit.
    val originStr: String = origin?.split(",")
        ?.filter { it != "FF00" }?.joinToString(",") { it + unit } ?: ""

    return if (TextUtils.isEmpty(originStr)) "--$unit" else originStr
}
