/*
 * Converts between dp, sp and px using a Context's display metrics, and measures or fits text and
 * views. The conversion helpers return 0 for a null context or value instead of throwing, and
 * getStateBarHeight relies on that through dip2px. The text helpers read the TextView's own Paint,
 * so results follow its current size and typeface, and the resize helpers change that size in
 * place. The rest builds divider views, walks an activity's view tree, measures unconstrained view
 * sizes and sets HTML text.
 */
package com.lanroza.lib_base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * @Description:UI dp/px/sp尺寸转换
 */
object UiUtils {
    /**
     * 获得屏幕宽度
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        // A null context gives 0 rather than an exception; widthPixels follows the current
        // orientation.
        if (context == null) {
            return 0
        }
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 获得屏幕高度
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * @Description:dip转px
     */
    @JvmStatic
    fun dip2px(context: Context?, dipValue: Float?): Int {
        if (context == null || dipValue == null) {
            return 0
        }
        // roundToInt rounds to the nearest integer: 25 dip at density 1.5 is 37.5, which gives 38.
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale).roundToInt()
    }

    /**
     * desc:dp转px
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Int?): Int {
        if (context == null || dp == null) {
            return 0
        }
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.0, so the result is 28.
        return (dp.toFloat() * density + 0.5).toInt()
    }

    /**
     * @Description:px转dp
     */
    @JvmStatic
    fun px2dp(context: Context?, pxValue: Float?): Int {
        if (context == null || pxValue == null) {
            return 0
        }
        val scale = context.resources.displayMetrics.density
        // 100 px at density 3.0 is 33.33, which rounds to 33.
        return Math.round(pxValue / scale)
    }

    /**
     * @Description:px转sp
     */
    @JvmStatic
    fun px2sp(context: Context?, pxValue: Float?): Int {
        if (context == null || pxValue == null) {
            return 0
        }
        // scaledDensity includes the user's font scale, so larger system text gives fewer sp for
        // the same px; 60 px at 3.0 is 20, plus 0.5, truncated to 20.
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * @Description:sp转px
     */
    @JvmStatic
    fun sp2px(context: Context?, spValue: Float?): Int {
        if (context == null || spValue == null) {
            return 0
        }
        val fontScale = context.resources.displayMetrics.scaledDensity
        // 14 sp at scaledDensity 3.3 is 46.2, plus 0.5 gives 46.7, truncated to 46.
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * @Description: 获取系统status_bar高度
     */
    @JvmStatic
    fun getStateBarHeight(context: Context?): Int {
        // A null context leaves resourceId null, and the else branch passes that null context to
        // dip2px, which returns 0; with a non-null context, a missing platform dimen also gives 0.
        val resourceId =
            context?.resources?.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId != null) {
            if (resourceId > 0) context!!.resources.getDimensionPixelSize(resourceId) else 0
        } else {
            dip2px(context, 25f)
        }
    }

    /**
     * @Description: 获取文字长度
     */
    @JvmStatic
    fun getTextWidth(paint: Paint, str: String?): Int {
        var iRet = 0
        if (str != null && str.isNotEmpty()) {
            val len = str.length
            val widths = FloatArray(len)
            paint.getTextWidths(str, widths)
            for (j in 0 until len) {
                // Each character width is rounded up before summing, so the total can exceed
                // measureText: two 5.2 px characters give 12, not 10.4.
                iRet += ceil(widths[j].toDouble()).toInt()
            }
        }
        return iRet
    }

    /**
     * @Description: 缩放Textsize
     */
    @JvmStatic
    fun reSizeTextView(textView: TextView, text: String?, maxWidth: Float) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        val textPaint = textView.paint
        // Measures the given text, not the view's current text, at the view's present size.
        val fontWidth = textPaint.measureText(text)
        // The start size is 60 px expressed in sp, so it depends on the screen: at scaledDensity
        // 3.0 the loop starts at 20 sp.
        val maxTextSize = px2sp(textView.context, 60f) // default 60
        val minTextSize = 1 // default 1
        if (fontWidth > maxWidth) {
            // Steps down one sp at a time until the text fits; if even 1 sp is too wide, the view
            // stays at 1 sp.
            for (textSize in maxTextSize downTo minTextSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                if (textView.paint.measureText(text) <= maxWidth) {
                    break
                }
            }
        }
        // Redraws even when no resize was needed.
        textView.invalidate()
    }

    @JvmStatic
    fun reSizeTextView(textView: TextView, maxWidthPx: Int) {
        // Each pass truncates the current px size and subtracts 1, so 40.5 px becomes 39 px; this
        // repeats until the view's own text fits.
        while (textView.paint.measureText(textView.text.toString()) > maxWidthPx) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (textView.textSize
                    .toInt() - 1).toFloat()
            )
        }
    }

    /** 在 maxwidth 的范围内全部显示,如果显示不全则用... 代替 */
    @JvmStatic
    fun ellipsize(text: String, editText: EditText, maxWidth: Int): CharSequence {
        var result: CharSequence = ""
        if (!TextUtils.isEmpty(text)) {
            // Cuts text at the end to fit maxWidth as measured with the EditText's paint.
            result = TextUtils.ellipsize(
                text, editText.paint, maxWidth.toFloat(),
                TextUtils.TruncateAt.END
            )
            // Swaps the single ellipsis character for three ASCII dots.
            result = TextUtils.replace(result, arrayOf("…"), arrayOf<CharSequence>("..."))
            return result
        }
        return result
    }

    /**
     * desc:Get DivideView
     */
    @JvmStatic
    fun getDivideView(context: Context, divideValue: Int): View {
        val view = View(context)
        // divideValue is a dimension resource id: its pixel size becomes the height, and the width
        // matches the parent.
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(divideValue)
        )
        view.layoutParams = lp
        return view
    }

    /**
     * desc:Get DivideView
     */
    @JvmStatic
    fun getDivideView(context: Context, divideValue: Int, color: Int): View {
        val view = View(context)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(divideValue)
        )
        view.layoutParams = lp
        // color is a color resource id resolved through ContextCompat, not an ARGB value.
        val backgroundColor = ContextCompat.getColor(context, color)
        view.setBackgroundColor(backgroundColor)
        return view
    }

    /**
     * 获取一段文字在就默认文本框内容换行时第一个超出长度的字符的位置
     */
    @JvmStatic
    fun getOverWidthCharPosition(textView: TextView, rawTextLine: String): Int {
        val textPaint = textView.paint
        // The content width excludes horizontal padding; before layout the width is 0, so the
        // first character already overflows and 0 is returned.
        val tvWidth = (textView.width - textView.paddingLeft - textView.paddingRight).toFloat()
        val lineLength: Int = rawTextLine.length
        var cutLineWidth = 0f
        for (i in 0 until lineLength) {
            val charText = rawTextLine[i].toString()
            cutLineWidth += textPaint.measureText(charText)
            // Returns the first index whose running width passes the content width: at 100 px with
            // 30 px characters, the sums are 30, 60, 90 and 120, giving 3.
            if (cutLineWidth > tvWidth) {
                return i
            }
        }
        // A line that fits entirely also returns 0, the same value as an overflow at the first
        // character.
        return 0
    }

    /**
     * 获取activity中的所有view
     */
    @JvmStatic
    fun getAllChildViews(activity: Activity): List<View> {
        // Starts from the window's decor view, which is itself left out of the list.
        return getAllChildViews(activity.window.decorView)
    }

    private fun getAllChildViews(view: View): List<View> {
        val mutList: MutableList<View> = ArrayList()
        // Depth-first: each child is added before its own descendants, and views that are not
        // groups add nothing.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                mutList.add(childView)
                mutList.addAll(getAllChildViews(childView))
            }
        }
        return mutList
    }

    /**
     * 获取控件宽或高
     */
    @JvmStatic
    fun getViewWidthHeight(view: View?, isHeight: Boolean): Int {
        if (view == null) {
            return 0
        }
        // Both branches use unconstrained specs, since a raw 0 equals makeMeasureSpec(0,
        // UNSPECIFIED) because UNSPECIFIED is mode 0; the result is the size the view asks for,
        // not its laid-out size, and it overwrites the view's measured size.
        if (isHeight) {
            //Calculate view height
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), 0
            )
            return view.measuredHeight
        }
        //Calculate view width
        view.measure(
            0,
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        return view.measuredWidth
    }

    /**
     * 适配textview 设置html文本
     */
    @JvmStatic
    fun fromHtml(textView: TextView?, content: String?) {
        if (textView == null) {
            return
        }
        // These flags, available from API 24, put line breaks between list items and use compact
        // spacing between block elements.
        textView.text = Html.fromHtml(
            content,
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_MODE_COMPACT
        )
    }

    @JvmStatic
    fun fromHtml(
        textView: TextView?,
        content: String?,
        imgGetter: Html.ImageGetter?
    ) {
        if (textView == null) {
            return
        }
        // imgGetter supplies drawables for img tags; with a null tag handler, unknown tags get no
        // custom handling.
        textView.text = Html.fromHtml(
            content,
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_MODE_COMPACT,
            imgGetter, null
        )
    }
}
