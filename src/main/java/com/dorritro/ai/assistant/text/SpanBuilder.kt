/*
 * Extends SpannableStringBuilder with chainable appends that style only the text just added. Each
 * helper first records the current length as the start, then appends the text, then spans from
 * that start to the new length. Empty text is skipped, so no zero-length span is created.
 */
package com.dorritro.ai.assistant.text

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.annotation.ColorInt

import com.blankj.utilcode.util.SizeUtils

class SpanBuilder : SpannableStringBuilder {

    constructor() : super()

    constructor(text: CharSequence) : super(text)

    constructor(text: CharSequence, start: Int, end: Int) : super(text, start, end)

    /**
     * The listener gets every click. A null color keeps the paint's current color, and underlining
     * is always turned off.
     */
    class MyClickSpan(private val listener: View.OnClickListener, @ColorInt private val color: Int? = null) : ClickableSpan() {
        // 实现点击事件
        override fun onClick(widget: View) {
            listener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            color?.run {
                ds.color = this
            }
            ds.isUnderlineText = false
        }
    }

    internal fun appendColor(text: CharSequence, @ColorInt color: Int) : SpanBuilder = apply {
        if (text.isEmpty()) {
            return this
        }

        val s = length
        append(text)
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's end is not covered, so a
        // later plain append does not pick up this color.
        setSpan(ForegroundColorSpan(color), s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    internal fun appendColorAndClick(text: CharSequence, @ColorInt color: Int, listener: View.OnClickListener) : SpanBuilder = apply {
        if (text.isEmpty()) {
            return this
        }

        val s = length
        append(text)
        setSpan(MyClickSpan(listener, color), s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    internal fun appendSize(text: CharSequence, size: Float) : SpanBuilder = apply {
        if (text.isEmpty()) {
            return this
        }

        val s = length
        append(text)
        // size is given in sp and converted to pixels for the current display.
        setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(size)), s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * This returns SpanBuilder so that plain appends chain with the styled helpers. A null text is
     * skipped.
     */
    override fun append(text: CharSequence?): SpanBuilder = apply {
        if (text != null) {
            super.append(text)
        }
    }
}
