/*
 * Draws a scrollable, pinch-zoomable timeline: one row per channel with its ranges as bars,
 * quarter-hour ticks, hour labels below, and a selection line with its time above. Minutes map to
 * screen x through pxPerMinute, scale and scrollX in minutesToScreenX and screenXToMinutes, and
 * drawing and touch handling both go through that mapping. onTouchEvent drags the selection line
 * from the top strip, pans, or pinch-zooms. A tap or the end of a line drag goes to handleClick,
 * which picks the row, clamps the time and reports to the listener. pxPerMinute stays 0 until
 * setChannels' posted block or setRange runs.
 */
package com.lanroza.lib_base.view.timelineview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 自定义时间轴控件
 * 功能：
 * 1. 多通道显示通道名及时间段
 * 2. 时间轴刻度间隔15分钟
 * 3. 支持点击、拖动选择时间及点击事件回调
 * 4. 支持手动设置时间范围
 * 5. 支持通道ID字段
 */

class TimeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 内部固定尺寸
    private val rowHeight = 100f // 每一行的整体高度
    /**
     * Split half above and half below each row, so a painted row background is rowHeight -
     * rowMargin = 90 px tall.
     */
    private val rowMargin = 10f // 每一行间的间距
    /**
     * With leftMargin and textSize * 1.5 this sets the label column width returned by
     * getActualLeftPadding: 80 + 20 + 37.5 = 137.5.
     */
    private val baseLeftPadding = 80f // 基础左侧预留空间
    private val leftMargin = 20f // 左边距
    private val rightMargin = 40f // 右边距
    private val bottomPadding = 40f//bottom 为时间转下面的台阶差预留的横向空间
    private val topTextAreaHeight = 40f//预留给顶部时间区域的纵向空间
    private val textSize = 25f // 坐标处刻度字体的大小
    private val lineColor = Color.parseColor("#E5E7EB") // 时间轴刻度线的颜色
    private val splitLineColor = Color.parseColor("#AAAAAA") // 时间轴上15分钟的刻度线的颜色
    private val channelBackgroundColor = Color.parseColor("#EAF2FF") // 所有通道背景的颜色
    private val selChannelBackgroundColor = Color.parseColor("#D2F6FA") // 选中的通道背景的颜色
    /**
     * Height of a range bar and of a quarter-hour tick; hour ticks use twice this.
     */
    private val rangeHeight = 25f
    private val rangeCorner = 0f
    private val currentLineColor = Color.parseColor("#FF4D4F")
    private val currentLineWidth = 2f//当前线（选择的线）的宽度
    private val currentLineArrowSize = 10f//三角形的大小
    private val selectedTextColor = Color.parseColor("#FF4D4F")//坐标中选择时间的颜色

    /**
     * Horizontal zoom applied on top of pxPerMinute, kept within minScale..maxScale.
     */
    private var scale = 1f
    private val minScale = 0.3f
    private val maxScale = 3f
    /**
     * Horizontal pan in pixels, kept between -maxScroll and 0, so content only ever shifts left of
     * its start.
     */
    private var scrollX = 0f
    /**
     * Visible span in minutes of the day; the default endTime 1439 is 23:59.
     */
    private var startTime = 0
    private var endTime = 24 * 60 - 1
    /**
     * Always clamped into startTime..endTime by setSelectedTime(Int); selectedTimeText mirrors it
     * as "HH:mm".
     */
    private var selectedTime = startTime
    private var selectedTimeText = "00:00"
    private var onTimeSelectListener: OnTimeSelectListener? = null

    private var lastTouchX = 0f
    /**
     * downTouchX and lastTouchY are only written on ACTION_DOWN, so ACTION_UP measures tap slop
     * against the press position.
     */
    private var downTouchX = 0f
    private var lastTouchY = 0f
    private var isDraggingLine = false
    private var lastDistance = 0f
    private var isScaling = false
    /**
     * Stays -1 until a click lands inside a row, and keeps its last value when a later click falls
     * outside every row.
     */
    private var selChannelIndex : Int  = -1

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var timeChannels: List<TimeChannel> = emptyList()
    private val timeAxisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val channelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val channelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val splitLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val currentLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        initPaints()
    }

    // 计算实际左侧预留空间
    private fun getActualLeftPadding(): Float {
        // Evaluates to 137.5; minute startTime is drawn at this x while scrollX is 0.
        return baseLeftPadding + leftMargin + textSize * 1.5f
    }

    private fun initPaints() {
        timeAxisPaint.apply {
            textSize = this@TimeLineView.textSize
            color = Color.parseColor("#667085")
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        
        channelPaint.apply {
            textSize = this@TimeLineView.textSize
            color = Color.parseColor("#1D2939")
            isAntiAlias = true
        }
        
        rangePaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        
        channelBackgroundPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        
        linePaint.apply {
            color = lineColor
            strokeWidth = 1f
            isAntiAlias = true
        }
        
        splitLinePaint.apply {
            color = splitLineColor
            strokeWidth = 1f
            isAntiAlias = true
        }
        
        currentLinePaint.apply {
            color = currentLineColor
            strokeWidth = currentLineWidth
            isAntiAlias = true
        }
        
        arrowPaint.apply {
            color = currentLineColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        
        selectedTextPaint.apply {
            textSize = this@TimeLineView.textSize
            color = selectedTextColor
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    /*--------------------------------- 核心绘制逻辑 ---------------------------------------*/
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawChannelBackground(canvas)
        drawChannelText(canvas)
        // The clip starts at baseLeftPadding + leftMargin (100), so bars, ticks and labels stay
        // out of most of the label column; names and backgrounds were drawn before it.
        timeAxisClipRect.set(getActualLeftPadding() - textSize * 1.5f, 0f, width.toFloat() + rightMargin, height.toFloat())
        // Set before save(), so the clip stays in force for every remaining draw in this pass, not
        // only the scaled one.
        canvas.clipRect(timeAxisClipRect)

        // 将所有绘制内容纳入缩放变换矩阵
        canvas.save()
        // Inside this transform drawChannels works in unscaled pixels from startTime; the draws
        // after restore() convert with minutesToScreenX themselves.
        canvas.translate(scrollX + getActualLeftPadding() , 0f) // 平移至左侧预留空间之外
        canvas.scale(scale, 1f, 0f, 0f) // 仅横向缩放
        drawChannels(canvas)
        canvas.restore()

        // 绘制当前时间线
        drawSelectedTimeLine(canvas)
        // 绘制时间轴刻度
        drawTimelineAxisTicks(canvas)
        // 绘制时间轴
        drawBottomTimeAxisText(canvas)
        // 绘制选中时间文本
        drawSelectedTimeText(canvas)
    }
    
    /**
     * Only stores the list here; pxPerMinute and the new height wait for the posted block, and
     * until it runs pxPerMinute keeps its previous value (0 before any call).
     */
    fun setChannels(timeChannels: List<TimeChannel>) {
        this.timeChannels = timeChannels
        post {
            // 确保在布局完成后计算初始参数
            calculateInitParams()
            // 通知父布局更新高度
            requestLayout()
            invalidate()
        }
    }

    /**
     * Takes minutes of the day; recomputes pxPerMinute and scale, scrolls back to the start and
     * moves the selection to startTime without calling the listener.
     */
    fun setRange(startTime: Int, endTime: Int) {
        this.startTime = startTime
        this.endTime = endTime
        calculateInitParams()
        scrollX = 0f
        selectedTime = startTime
        selectedTimeText = minutesToText(startTime)
        invalidate()
    }

    // 初始化比例、位置
    private fun calculateInitParams() {
        // 1. 计算真实可用宽度和时间总时长
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // Uses the screen width rather than the view width, so the result does not depend on
        // layout having happened.
        val availableWidth = screenWidth - getActualLeftPadding() - rightMargin

        // pxPerMinute is only recomputed here, from setChannels and setRange.
        val totalTime = endTime - startTime
        // At most eight hours fill the available width at first, e.g. 00:00–23:59 shows 480 of its
        // 1439 minutes and the rest is reached by panning.
        val totalTimeInit = min(totalTime,8*60)
        // 2. 计算初次渲染时每分钟对应的像素点
        pxPerMinute = availableWidth / totalTimeInit

        // 3. 反推：让初始显示的时间刚好占满可用宽度所需的放大倍数
        scale = (availableWidth / (totalTimeInit * pxPerMinute)).coerceIn(minScale,  maxScale)
    }

    /*------------------------------------- 测量 -----------------------------------------*/
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height depends only on the channel count, e.g. 3 channels give 40 + 300 + 40 + 20 = 400
        // px, whatever the height spec says.
        val channelHeight = timeChannels.size * rowHeight

        // 动态调整高度：顶部时间区域 + 通道总高度 + 底部padding + 额外底部空间
        val bottomPaddingPx = 20f
        val calculatedHeight = (topTextAreaHeight + channelHeight + bottomPadding + bottomPaddingPx).toInt()

        // 宽度为父容器宽度加上leftMargin和rightMargin
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The measured width exceeds the parent's by 60 px (20 + 40), regardless of the spec mode.
        val fixedWidth = parentWidth + leftMargin.toInt() + rightMargin.toInt()

        setMeasuredDimension(fixedWidth, calculatedHeight)
    }

    /**
     * Integer division and remainder, e.g. 605 gives "10:05"; formatting uses the default locale.
     */
    private fun minutesToText(minutes: Int): String{
        val h = minutes / 60
        val m = minutes % 60
        return String.format("%02d:%02d", h, m)
    }

    private fun setSelectedTime(minutes: Int) {
        // Taps or drags before the start or past the end pin to startTime or endTime.
        selectedTime = minutes.coerceIn(startTime, endTime)
        selectedTimeText = minutesToText(selectedTime)
        invalidate()
    }

    /**
     * Expects "H:mm"; a non-integer part throws NumberFormatException and a string without ':'
     * throws IndexOutOfBoundsException.
     */
    fun setSelectedTime(time:String){
        val parts = time.split(":")
        setSelectedTime(parts[0].toInt()*60+parts[1].toInt())
    }

    fun setOnTimeSelectListener(listener: OnTimeSelectListener) {
        onTimeSelectListener = listener
    }

    private fun getDistance(event: MotionEvent): Float {
        // Distance between the first two pointers; both callers only reach it with at least two
        // pointers down.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    private fun isClickOnTopTextArea(x: Float, y: Float): Boolean {
        // The 40 px band above the rows, right of the label column; a press there starts dragging
        // the selection line.
        return y >=0 && y <= topTextAreaHeight && x >= getActualLeftPadding()
    }

    /*---------------------------------------- 坐标变换 -------------------------------------------*/
    // 像素/分钟
    private  var pxPerMinute = 0f

    private fun screenXToMinutes(screenX: Float): Int {
        // Inverse of minutesToScreenX with truncation: with scrollX 0, scale 1 and pxPerMinute 2,
        // x = 257.5 gives (257.5 - 137.5) / 2 = 60 minutes after startTime. Not clamped; callers
        // clamp through setSelectedTime.
        return (((screenX - scrollX - getActualLeftPadding()) / scale) / pxPerMinute).toInt() + startTime
    }

    private fun minutesToScreenX(minutes: Int): Float {
        return (minutes - startTime) * pxPerMinute * scale + scrollX + getActualLeftPadding()
    }

    /*---------------------------------------- 事件 -------------------------------------------*/
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning true claims the gesture so later MOVE and UP events reach this view.
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                downTouchX = event.x
                lastTouchY = event.y
                isScaling = false
                // A press in the top strip moves the line there at once and turns later moves into
                // line drags instead of pans.
                isDraggingLine = isClickOnTopTextArea(event.x, event.y)
                if (isDraggingLine) {
                    val minutes = screenXToMinutes(event.x)
                    setSelectedTime(minutes)
                }
                return true
            }

            // A second finger cancels any line drag; isScaling stays set until the next
            // ACTION_DOWN.
            MotionEvent.ACTION_POINTER_DOWN -> {
                isDraggingLine = false
                isScaling = true
                lastDistance = getDistance(event)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // After a pinch, one-finger moves fall to the pan branch because pointerCount
                // drops below 2, so lastTouchX is moved to the remaining finger to keep scrollX
                // from jumping.
                val remainingIndex = if (event.actionIndex == 0) 1 else 0
                lastTouchX = event.getX(remainingIndex)
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDraggingLine) {
                    val minutes = screenXToMinutes(event.x)
                    setSelectedTime(minutes)
                    lastTouchX = event.x
                } else if (isScaling && event.pointerCount >= 2) {
                    val newDistance = getDistance(event)
                    // Ratio of finger spread since the last move, e.g. 300 px to 330 px multiplies
                    // scale by 1.1.
                    val scaleFactor = newDistance / lastDistance
                    scale = (scale * scaleFactor).coerceIn(minScale,  maxScale)
                    // Zooming leaves scrollX as is and only re-clamps it, so the content scales
                    // about the axis origin.
                    val maxScroll = max(
                        (endTime - startTime) * pxPerMinute * scale - (width - getActualLeftPadding() - rightMargin),
                        0f
                    )
                    scrollX = max(min(scrollX, 0f), -maxScroll)
                    lastDistance = newDistance
                    invalidate()
                } else {
                    val dx = event.x - lastTouchX
                    val channelWidth = (endTime - startTime) * pxPerMinute * scale
                    // maxScroll is how far the content extends past the visible area, e.g. 2000 px
                    // of content with 960 px visible lets scrollX range over -1040..0.
                    val maxScroll = max(
                        channelWidth - (width - getActualLeftPadding() - rightMargin),
                        0f
                    )
                    // Adding dx moves the content with the finger; min stops the start leaving the
                    // left edge and max stops the end leaving the right edge.
                    scrollX = max(min(scrollX + dx, 0f), -maxScroll)
                    lastTouchX = event.x
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Counts as a click when the gesture had no pinch and either a line drag ends or
                // the finger stayed within touchSlop of the press on both axes; ACTION_CANCEL only
                // clears the drag.
                if (event.actionMasked == MotionEvent.ACTION_UP && ((!isScaling && isDraggingLine) || (!isScaling && abs(event.x - downTouchX) < touchSlop && abs(event.y - lastTouchY) < touchSlop))) {
                    // 处理点击事件
                    handleClick(event.x, event.y)
                }
                isDraggingLine = false
            }
        }
        return super.onTouchEvent(event)
    }
    
    // 处理点击事件
    private fun handleClick(x: Float, y: Float) {
        val touchMinutes = screenXToMinutes(x)

        // 判断点击的是哪个通道
        for ((channelIndex, channel) in timeChannels.withIndex()) {
            val topY0 = topTextAreaHeight + channelIndex * rowHeight
            val bottomY = topY0 + rowHeight
            // Both ends are inclusive, so a y exactly on the border between two rows matches both
            // and the later row wins.
            if (y in topY0..bottomY) {
                 selChannelIndex = channelIndex
            }
        }
        // Clamps before reporting, so the callback gets a time inside the range and the range
        // index is looked up for that clamped minute.
        setSelectedTime(touchMinutes)
        val selectedTimeText = minutesToText(selectedTime)
        val position = getTimePosition(selChannelIndex, selectedTime)
        // 调用回调
        onTimeSelectListener?.onTimeSelected(
            selChannelIndex, selectedTimeText, position
        )
        invalidate()
    }

    private fun getTimePosition(channelPos: Int, touchTime: Int): Int {
        // Also returns -1 when the stored index no longer fits after the list was replaced with a
        // shorter one.
        if (channelPos == -1 || channelPos >= timeChannels.size) return -1
        val channel = timeChannels[channelPos]

        for (i in channel.ranges.indices) {
            val range = channel.ranges[i]
            val startMinutes = getTimeInMinutes(range.start)
            val endMinutes = getTimeInMinutes(range.end)

            // Both ends count, so with ranges 08:00–09:00 and 09:00–10:00 a time of 09:00 returns
            // index 0.
            if (touchTime >= startMinutes && touchTime <= endMinutes) {
                return i
            }
        }
        return -1
    }


    /*---------------------------------------- 具体绘制内容方法 ---------------------------------------*/
    private fun drawChannelText(canvas: Canvas) {
        for ((channelIndex, channel) in timeChannels.withIndex()) {
            // 1. 计算文本宽高
            val rect = Rect()
            channelPaint.getTextBounds(channel.name, 0, channel.name.length, rect)

            val textHeight = rect.height()
            val metrics = channelPaint.fontMetrics
            val baseline = (metrics.descent - metrics.ascent) / 2
            // Centres the name within the label column, e.g. a 60 px wide name gives x = (137.5 -
            // 60) / 2 = 38.75.
            val textX = (getActualLeftPadding() - rect.width()) / 2

            // 2. 左侧标签区域专属的居中垂直坐标计算
            val startY = topTextAreaHeight + channelIndex * rowHeight
            // Adds half the row margin, centres the glyph height in the row, then adds half the
            // font's ascent-to-descent height to reach a baseline.
            val textY = startY + rowMargin/2 + (rowHeight - textHeight) / 2  + baseline

            // 3. 绘制通道标签
            canvas.drawText(channel.name, textX, textY, channelPaint)
        }
    }
    private fun drawChannelBackground(canvas: Canvas) {
        // Drawn before the clip across the full screen width, starting at x 0 under the labels.
        val rectWidth = resources.displayMetrics.widthPixels.toFloat()

        for ((channelIndex, channel) in timeChannels.withIndex()) {
            val y = topTextAreaHeight + channelIndex * rowHeight + rowMargin/2
            val channelRect = RectF(0f, y,
                rectWidth, y + rowHeight - rowMargin)

            // No highlight when only one channel exists, so a single row keeps the normal
            // background.
            if (channelIndex == selChannelIndex && timeChannels.size!=1){
                channelBackgroundPaint.color = selChannelBackgroundColor
            }else{
                channelBackgroundPaint.color = channelBackgroundColor
            }
            canvas.drawRoundRect(channelRect, 0f, 0f, channelBackgroundPaint)
        }
    }

    private fun drawChannels(canvas: Canvas) {
        for ((channelIndex, channel) in timeChannels.withIndex()) {
            // Places the bar (rowHeight - 2 * rangeHeight) / 2 = 25 px below the row's inner top,
            // the same y where drawTimelineAxisTicks starts its ticks.
            val y =topTextAreaHeight+channelIndex * rowHeight+rowMargin/2+(rowHeight - rangeHeight * 2)/2

            // 绘制时间段
            for (range in channel.ranges) {
                // Unscaled x from startTime; the canvas transform in onDraw adds scale, pan and
                // the label offset.
                val startX = (getTimeInMinutes(range.start) - startTime) * pxPerMinute
                val endX = (getTimeInMinutes(range.end) - startTime) * pxPerMinute
                val channelRect = RectF(
                    startX, y,
                    endX, y + rangeHeight)
                rangePaint.color = range.color
                canvas.drawRoundRect(channelRect, rangeCorner, rangeCorner, rangePaint)
            }
        }
    }

    private fun ceilDivide(a: Int, b: Int): Int {
        // Integer ceiling for non-negative a and positive b, e.g. ceilDivide(10, 15) = 1.
        return (a + b - 1) / b
    }

    // 绘制表格每个刻度处的线
    private fun drawTimelineAxisTicks(canvas: Canvas) {
        // 时间轴间隔相同时间的像素点，
        val interval = 15 * pxPerMinute*scale
        // 台阶差对于线段长短 的index
        val lastTickIndex = (endTime - startTime) / 15
        // Index (mod 4) of the ticks that fall on full hours: for startTime 01:10, 10 minutes past
        // the hour gives 4 - 1 = 3, and tick 3 is 02:00.
        var hourTickIndex = 4 - ceilDivide(startTime % 60, 15)
        if (hourTickIndex == 4) {
            hourTickIndex = 0
        }
        // 第一段
        var offset = 15 - startTime % 15
        // Minutes from startTime to the first quarter hour, e.g. 5 for 01:10 so tick 0 is 01:15;
        // an aligned start gives 0.
        if (offset == 15) {
            offset = 0
        }
        // Ticks are drawn outside the scaling transform, so x is computed in screen space the same
        // way minutesToScreenX does.
        val firstTickX = (offset * pxPerMinute * scale) + scrollX + getActualLeftPadding()

        for ((channelIndex, channel) in timeChannels.withIndex()) {
            if (lastTickIndex >= 0) {
                // Inclusive, so lastTickIndex + 1 ticks are drawn per channel, e.g. 00:00–23:59
                // gives 96 ticks.
                for (index in 0..lastTickIndex) {
                    val startX = firstTickX + index * interval
                    val startY = topTextAreaHeight + channelIndex * rowHeight + rowMargin/2+ (rowHeight - rangeHeight * 2)/2
                    var tickLength = rangeHeight
                    if (index % 4 == hourTickIndex) {
                        tickLength *= 2
                    }
                    canvas.drawLine(startX, startY, startX, startY + tickLength, splitLinePaint)
                }
            }
        }
    }

    private fun drawSelectedTimeLine(canvas: Canvas) {
        // Screen coordinates, spanning from the inner top of the first row to the inner bottom of
        // the last.
        val linePosCurrent = minutesToScreenX(selectedTime)
        val topY = topTextAreaHeight+ rowMargin/2
        val bottomY = topTextAreaHeight + timeChannels.size * rowHeight - rowMargin/2
        canvas.drawLine(linePosCurrent, topY, linePosCurrent, bottomY, currentLinePaint)
        val arrowX = linePosCurrent
        val arrowY = topY
        val triangleHeight = currentLineArrowSize
        val path = Path()
        // A downward triangle 20 px wide and 10 px tall whose base sits on the line's top end.
        path.moveTo(arrowX - currentLineArrowSize, arrowY)
        path.lineTo(arrowX + currentLineArrowSize, arrowY)
        path.lineTo(arrowX, arrowY + triangleHeight)
        path.close()
        canvas.drawPath(path, arrowPaint)
    }

    private val timeAxisClipRect = RectF()
    // 绘制底部时间到刻度处的文字
    private fun drawBottomTimeAxisText(canvas: Canvas) {
        // The label baseline is placed below the last row, at half of bottomPadding plus another
        // 20 px.
        val bottomY = topTextAreaHeight + timeChannels.size * rowHeight + bottomPadding/2f
        val startHour = startTime / 60
        // One hour past the last, so a range ending 23:59 also labels 24:00.
        val endHour = endTime / 60 + 1

        for (h in startHour..endHour) {
            val linePosCurrent = minutesToScreenX(h * 60)
            // Skips labels whose centre is more than textSize left of getActualLeftPadding() or
            // beyond width + rightMargin; partly visible ones are still cut by the clip.
            if (linePosCurrent >= getActualLeftPadding() - textSize * 1f && linePosCurrent <= width.toFloat() + rightMargin) {
                val timeText = String.format("%02d:00", h)
                canvas.drawText(timeText, linePosCurrent, bottomY + 20f, timeAxisPaint)
            }
        }
    }

    // 绘制选中时间文字
    private fun drawSelectedTimeText(canvas: Canvas) {
        val linePosCurrent = minutesToScreenX(selectedTime)
        // 计算垂直居中的文字位置
        val textBounds = Rect()
        selectedTextPaint.getTextBounds(selectedTimeText, 0, selectedTimeText.length, textBounds)
        // Centres the text vertically in the top strip, using the same baseline method as
        // drawChannelText.
        val textY = (topTextAreaHeight - textBounds.height()) / 2 + (selectedTextPaint.fontMetrics.descent - selectedTextPaint.fontMetrics.ascent) / 2

        // Same visibility window as the hour labels, so the text disappears when the selection is
        // panned out of view.
        if (linePosCurrent >= getActualLeftPadding() - textSize * 1f && linePosCurrent <= width.toFloat() + rightMargin) {
            canvas.drawText(
                selectedTimeText,
                linePosCurrent,
                textY,
                selectedTextPaint
            )
        }
    }

    private fun getTimeInMinutes(time: String): Int {
        // Trims first, so " 08:30 " gives 510; malformed input throws as in
        // setSelectedTime(String).
        val parts = time.trim().split(":")
        val hour = parts[0].toInt()
        val minute = parts[1].toInt()
        return hour * 60 + minute
    }
}
