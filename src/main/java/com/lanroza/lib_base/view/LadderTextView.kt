/*
 * Draws a clickable trapezoid with centred text; its slanted side follows isLeft, and its fill and
 * colours follow mSelected. Attributes set the side, the first selection, the slant share, the
 * shadow and the stroke at construction. Later, setTextContent and mSelected change the view and
 * redraw it. Measuring asks for the text width plus 40 dp by 36 dp.
 */
package com.lanroza.lib_base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.lanroza.lib_base.R

/**
 * One half of a two-way switch drawn as a trapezoid: the left half slants on its right edge, the
 * right half on its left edge, so the two fit together. The selected half is filled blue with
 * white text, the other is outlined.
 */
class LadderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    private var isLeft = true
    /** The slant's share of the width. */
    private var offsetScale = 0.1f
    private var shadowRadius = 0f
    private var strokeWidth = density

    /**
     * The setter invalidates on every assignment, including the one made from the isSelected
     * attribute in init.
     */
    var mSelected: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var textContent: String = ""

    private val selectedColor = Color.parseColor("#FF1677FF")
    private val normalColor = Color.parseColor("#FFDCDCDC")
    private val normalTextColor = Color.parseColor("#FF333333")

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LadderTextView)
        isLeft = ta.getBoolean(R.styleable.LadderTextView_isLeft, true)
        mSelected = ta.getBoolean(R.styleable.LadderTextView_isSelected, false)
        offsetScale = ta.getFloat(R.styleable.LadderTextView_offsetScale, offsetScale)
        shadowRadius = ta.getDimension(R.styleable.LadderTextView_shadow_radius, 0f)
        strokeWidth = ta.getDimension(R.styleable.LadderTextView_strokeWidth, strokeWidth)
        textContent = ta.getString(R.styleable.LadderTextView_textContent) ?: ""
        ta.recycle()
        textPaint.textAlign = Paint.Align.CENTER
        // 14 sp, which follows the user's font scale.
        textPaint.textSize = 14 * resources.displayMetrics.scaledDensity
        isClickable = true
    }

    fun setTextContent(text: String?) {
        textContent = text ?: ""
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: text 60 px wide at density 2 wants 60 + 80 = 140 px; resolveSize lets an exact
        // spec, or a smaller at-most spec, win.
        val wantedWidth = (textPaint.measureText(textContent) + 40 * density).toInt()
        val wantedHeight = (36 * density).toInt()
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the stroke lies outside the path and the shadow spreads by its radius, so both are
        // kept inside the view bounds.
        val inset = strokeWidth / 2 + shadowRadius
        val left = inset
        val top = inset
        val right = width - inset
        val bottom = height - inset
        // Example: width 200 and offsetScale 0.1 give a 20 px slant. It moves the left half's
        // bottom-right corner inward, or the right half's top-left corner.
        val slant = width * offsetScale
        path.reset()
        if (isLeft) {
            path.moveTo(left, top)
            path.lineTo(right, top)
            path.lineTo(right - slant, bottom)
            path.lineTo(left, bottom)
        } else {
            path.moveTo(left + slant, top)
            path.lineTo(right, top)
            path.lineTo(right, bottom)
            path.lineTo(left, bottom)
        }
        path.close()
        // The paint is reused on every draw, so the shadow is cleared explicitly when the radius
        // is zero.
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, 0f, 0f, 0x33000000)
        } else {
            paint.clearShadowLayer()
        }
        if (mSelected) {
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = normalColor
        }
        canvas.drawPath(path, paint)
        textPaint.color = if (mSelected) Color.WHITE else normalTextColor
        // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically around the middle line.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(textContent, width / 2f, baseline, textPaint)
    }
}
