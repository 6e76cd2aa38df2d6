package com.lanroza.lib_base.view.timelineview

/**
 * Reports a tap or a finished line drag; the time string is built from the unclamped touch minute.
 */
interface OnTimeSelectListener {
    /**
     * 当画布中哪个位置被点击时回调
     * @param channelIndex 当前选中的通道（从未选中过通道时，值为-1），
     * @param time 点击时的坐标对应的时间，格式为"HH:mm"
     * @param timeIndex 值为该时间属于通道的哪个时间段，若时间不属于通道中的任何时间段，值为-1
     */
    fun onTimeSelected(channelIndex: Int,time: String,timeIndex:Int)
}
