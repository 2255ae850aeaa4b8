/*
 * Overlay that shows a loading spinner, a status message, or an error with a refresh icon, based
 * on the LoadStatus it is given. It is put into LOADING as soon as it is created. The empty
 * message comes from the emptyText attribute and falls back to a default string. Touches are
 * swallowed in every non-error state and get normal handling only in error states, so a click
 * listener can act as a retry.
 */
package com.dorritro.ai.assistant.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiViewLoadStatusBinding

/**
 * @Description 加载状态View
 */
class LoadStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val emptyText: CharSequence
    private val binding = AiViewLoadStatusBinding.inflate(LayoutInflater.from(context), this, true)
    private var isEnableClick = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LoadStatusView, defStyleAttr, defStyleRes)
        // getText returns null when the attribute is not set, which selects the default string.
        emptyText = ta.getText(R.styleable.LoadStatusView_emptyText) ?: context.getString(R.string.home_no_data_tips)
        ta.recycle()
        setLoadingStatus(LoadStatus.LOADING)
    }

    /**
     * 设置View的加载状态。
     */
    internal fun setLoadingStatus(status: LoadStatus) {
        // Touch handling and the refresh icon both follow LoadStatus.isError. SUCCESS clears the
        // text but does not hide the view.
        isEnableClick = status.isError()
        binding.ivRefresh.isVisible = status.isError()
        binding.loadingView.isVisible = status == LoadStatus.LOADING
        binding.tvStatus.text = when (status) {
            LoadStatus.SUCCESS -> ""
            LoadStatus.LOADING -> resources.getString(R.string.ai_chat_loading)
            LoadStatus.EMPTY -> emptyText
            LoadStatus.ERROR_NOT_NETWORK -> resources.getString(R.string.network_is_abnormal_check_the_network)
            LoadStatus.ERROR_LOAD_DATA -> resources.getString(R.string.http_code1000)
            LoadStatus.ERROR_SERVICE -> resources.getString(R.string.ai_chat_fault_info_failure)
            LoadStatus.ERROR_TIMEOUT -> resources.getString(R.string.http_time_out)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true without calling super consumes the touch, so views underneath never
        // receive it and no click fires outside error states.
        return if (isEnableClick) super.onTouchEvent(event) else true
    }

}
