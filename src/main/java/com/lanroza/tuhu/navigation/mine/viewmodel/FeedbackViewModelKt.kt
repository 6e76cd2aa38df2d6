/*
 * Maps a feedback type code to its display label by exact string match. Any unknown code, such as
 * "10" or "1", gets the same label as "03".
 */
@file:JvmName("FeedbackViewModelKt")

package com.lanroza.tuhu.navigation.mine.viewmodel

fun getRealType(type: String): String {
    return when(type) {
        "01" -> "语音通知"
        "02" -> "我的建议"
        "03" -> "其他问题"
        "04" -> "售后问题"
        "05" -> "账号问题"
        "06" -> "告警问题"
        "07" -> "围栏问题"
        "08" -> "定位问题"
        "09" -> "轨迹问题"
        "010" -> "指令问题"
        else -> "其他问题"

    }
}
