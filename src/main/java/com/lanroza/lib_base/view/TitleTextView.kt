/*
 * Shows a title and its content in one text view as "title：content", with the title and the
 * full-width colon in one color and the content in another. Each of the four properties rebuilds
 * the spanned text when set. The styled attributes supply the starting values, and two color
 * resources serve as defaults when the color attributes are absent.
 */
package com.lanroza.lib_base.view

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanroza.lib_base.R

class TitleTextView constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var title: String = ""
        set(value) {
            field = value
            initText()
        }

    /**
     *内容
     */
    var content: String = ""
        set(value) {
            field = value
            initText()

        }

    /**
     * 标题颜色
     */
    var titleColor: Int = 0
        set(value) {
            field = value
            initText()
        }

    /**
     *内容颜色
     */
    var contentColor: Int = 0
        set(value) {
            field = value
            initText()

        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleTextView)
        // Missing string attributes fall back to empty strings, so a view with neither attribute
        // shows only "：".
        title = typedArray.getString(R.styleable.TitleTextView_ttv_title) ?: ""
        content = typedArray.getString(R.styleable.TitleTextView_ttv_content) ?: ""
        titleColor = typedArray.getColor(R.styleable.TitleTextView_ttv_title_color, getResources().getColor(R.color.c_ff999))
        contentColor = typedArray.getColor(R.styleable.TitleTextView_ttv_content_color, getResources().getColor(R.color.c_ff333333))
        typedArray.recycle()
        initText()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The text is rebuilt from the current properties on every draw.
        initText()
    }

    private fun initText() {
        // With title "Name" and content "Tom" the text is "Name：Tom", 8 characters long.
        val builder = SpannableString("$title：$content")
        // The title span covers 0 to 5 in that example, so the colon takes the title color.
        builder.setSpan(ForegroundColorSpan(titleColor),
                0,
                title.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The content span runs from 5 to 8 in that example, which is the end of the whole string.
        builder.setSpan(ForegroundColorSpan(contentColor),
                title.length + 1,
                title.length + content.length+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text=builder
    }
}
