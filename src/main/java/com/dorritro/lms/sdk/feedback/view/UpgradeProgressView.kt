/*
 * A ConstraintLayout that inflates a progress bar and a percentage label, styles both from
 * ColorUtil, and shows a fraction from 0 to 1 as bar progress and label text. setProgress sets
 * both, then moves the label's start margin by the bar's measured width times the fraction. The
 * first call waits for layout with post before moving the label, and progressWidth keeps the width
 * for later calls. Every constructor calls init, so the lateinit views exist before any setter
 * runs.
 */
package com.dorritro.lms.sdk.feedback.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.utils.ColorUtil

class UpgradeProgressView : ConstraintLayout {
    private lateinit var progressUpdate: ProgressBar
    /**
     * Bar width in px. It stays 0 until a posted callback reads a non-zero width, and each
     * setProgress made while it is 0 posts another read.
     */
    private var progressWidth = 0
    private lateinit var tvUpdateVal: TextView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    // Moves the percentage label along with the filled part of the bar.
    private fun updateProgress(progress: Float) {
        val params = tvUpdateVal.layoutParams as LayoutParams
        // The margin is 11 dp in px plus the filled length. With a 600 px bar and 11 dp equal to
        // 22 px, a progress of 0.5 gives 22 + 300 = 322 px.
        params.marginStart = (SizeUtils.dp2px(11f) + progressWidth * progress).toInt()
        tvUpdateVal.layoutParams = params
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun init(context: Context) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.view_upgrade_progress, this, true)
        tvUpdateVal = contentView.findViewById<TextView>(R.id.tv_update_val)!!
        progressUpdate = contentView.findViewById<ProgressBar>(R.id.progress_update)!!
        tvUpdateVal.setBackgroundResource(ColorUtil.progressTvBg)
        tvUpdateVal.setTextColor(ContextCompat.getColor(context, R.color.lms_white))
        tvUpdateVal.text = "0%"
        progressUpdate.progressDrawable =
            context.getDrawable(ColorUtil.progressBg)
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Float) {
        // toInt truncates, so 0.456 becomes 45. The bar and the label both use that same whole
        // number.
        val progressCount = (progress * 100).toInt()
        progressUpdate.progress = progressCount
        tvUpdateVal.text = progressCount.toString() + "%"
        if (progressWidth == 0) {
            // The bar's width is only known once it has been laid out.
            progressUpdate.post(Runnable {
                progressWidth = progressUpdate.width
                updateProgress(progress)
            })
        } else {
            updateProgress(progress)
        }
    }
    fun setProgressTextColor(res: Int) {
        tvUpdateVal.setTextColor(ContextCompat.getColor(context, res))
    }

}
