/*
 * Holds one timeline row: its label, id and the time ranges drawn in it.
 */
package com.lanroza.lib_base.view.timelineview

data class TimeChannel(
    val name: String, //通道的名称
    val id: Int, //通道的id
    val ranges: List<TimeRange> //在该通道中的时间段
)
