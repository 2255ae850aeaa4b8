/*
 * Chat input bar that switches between typed text and voice recording and passes user actions to
 * callbacks set by the host. The send button appears only when the text contains a non-whitespace
 * character. Sending trims leading and trailing spaces and newlines, hands the result to
 * onSendListener, then clears the field and hides the keyboard. Switching to voice needs login and
 * the RECORD_AUDIO permission. The voice view's start and stop events hide and re-show the
 * input-type toggle and are forwarded to onVoiceStartListener and onVoiceStopListener.
 */
package com.dorritro.ai.assistant.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dorritro.ai.assistant.AiProxyHelper
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.databinding.AiViewInputBinding
import com.dorritro.ai.assistant.util.FlavorUtil
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.weiget.TToast

/**
 * @Description 输入View。
 */
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    private val binding = AiViewInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 是否是语音输入。
     */
    private var isVoiceInput = false

    /**
     * 添加图片按钮 是否显示。
     */
    internal var isAddImageVisible: Boolean
        get() = binding.ivAddImage.isVisible
        set(value) { binding.ivAddImage.isVisible = value }

    /**
     * 登录提示View 是否开始显示。
     */
    internal var isNoLoginVisible: Boolean
        get() = binding.tvNoLoginMask.isVisible
        set(value) { binding.tvNoLoginMask.isVisible = value }

    /**
     * 发送按钮被点击。
     */
    internal var onSendListener: ((text: String) -> Unit)? = null

    /**
     * 添加图片按钮被点击。
     */
    internal var onAddImageListener: ((view: View) -> Unit)? = null

    /**
     * 语音输入开始了。
     */
    internal var onVoiceStartListener: (() -> Unit)? = null

    /**
     * 语音输入结束了。
     */
    internal var onVoiceStopListener: ((isCancel: Boolean) -> Unit)? = null

    init {
        // The toggle starts hidden and is shown again only by the voice view's stop callback or by
        // resetVoice.
        binding.ivInputType.isVisible = false
        binding.etInput.setPaddingStart(SizeUtils.dp2px(16f))
        binding.tvNoLoginMask.setPaddingStart(SizeUtils.dp2px(16f))
        binding.ivInputType.setOnClickListener(this)
        binding.ivAddImage.setOnClickListener(this)
        binding.ivSend.setOnClickListener(this)
        binding.tvNoLoginMask.setOnClickListener(this)
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.ivSend.isVisible = Regex("\\S").containsMatchIn(s ?: "")     // 里面任意一个不是空白字符，就允许发送
            }

        })
        // The toggle stays hidden while recording so the mode cannot be switched mid-recording.
        // The stop callback passes the cancel flag through unchanged.
        binding.voiceView.setOnStartListener {
            binding.ivInputType.isVisible = false
            onVoiceStartListener?.invoke()
        }
        binding.voiceView.setOnStopListener {
            binding.ivInputType.isVisible = true
            onVoiceStopListener?.invoke(it)
        }
    }

    /**
     * 问答好像正忙，尚不可输入。
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling replaces the whole input area with the asking tips text instead of just
        // greying it out.
        binding.clInput.isVisible = enabled
        binding.tvAskingTips.isVisible = !enabled
    }

    override fun onClick(v: View?) {
        if (v == binding.ivInputType) {
            // Switching modes in either direction first requires login; otherwise the login screen
            // opens and the mode stays as it is.
            if (!LMS.getInstance().isLogin) {
                LMS.getInstance().activityLogin()
                return
            }

            if (isVoiceInput) {
                isVoiceInput = false
                binding.ivInputType.setImageResource(R.drawable.ai_svg_input_voice)
                binding.voiceView.isVisible = false
                binding.etInput.isVisible = true
                // Back in text mode, the add-image button reappears only for the Tc flavor. Send
                // is shown for any non-empty text, which is looser than the watcher's
                // non-whitespace rule.
                binding.ivAddImage.isVisible = FlavorUtil.isTc()
                binding.ivSend.isVisible = binding.etInput.text?.isNotEmpty() == true
            } else {
                XXPermissions.with(context).permission(Permission.RECORD_AUDIO).request(object :
                    OnPermissionCallback {
                    // Voice mode is entered only inside the granted callback. It hides text entry,
                    // send and add-image and closes the keyboard.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        isVoiceInput = true
                        binding.ivInputType.setImageResource(R.drawable.ai_svg_input_keyboard)
                        binding.voiceView.isVisible = true
                        binding.etInput.isVisible = false
                        binding.ivSend.isVisible = false
                        binding.ivAddImage.isVisible = false
                        KeyboardUtils.hideSoftInput(binding.etInput)
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // never is true when the permission has been permanently denied; that case
                        // goes to AiProxyHelper, and any other denial just shows a toast.
                        if (never) {
                            AiProxyHelper.onPermissionDenied(context, 1)
                        } else {
                            TToast.shortToast(context, R.string.lms_authorization_failure)
                        }
                    }
                })
            }
        } else if (v == binding.ivSend) {
            //去掉输入文字首尾的空格和换行
            val inputText = binding.etInput.text.toString()
            // Two-pointer trim: start skips spaces and newlines from the front, then end moves
            // back from the end. Tabs and other whitespace are kept. For example, "  hi\n" ends
            // with start 2 and end 3, so "hi" is sent.
            var start = 0
            var end = inputText.length - 1
            var startEdit = true
            while (start <= end) {
                val ele = inputText[if (startEdit) start else end]
                val isWhe = ele == ' ' || ele == '\n'
                if (startEdit) {//从头开始
                    if (!isWhe) {//不是空格了，往后走
                        startEdit = false
                        continue
                    }
                    start++//继续往后走
                } else {//从尾开始
                    if (!isWhe) {//不是空格了，停止了
                        break
                    }
                    end--
                }
            }
            // For empty text or text made only of spaces and newlines, the loop leaves start = end
            // + 1, so an empty string is sent.
            onSendListener?.invoke(inputText.subSequence(start, end + 1).toString())
            binding.etInput.setText("")
            KeyboardUtils.hideSoftInput(binding.etInput)
        } else if (v == binding.ivAddImage) {
            // When logged in, the add-image click is passed on with the button itself as the view
            // argument; otherwise the login screen opens.
            if (LMS.getInstance().isLogin) {
                onAddImageListener?.invoke(binding.ivAddImage)
            } else {
                LMS.getInstance().activityLogin()
            }
        } else if (v == binding.tvNoLoginMask) {
            // The no-login mask covers the input, and tapping it always opens the login screen.
            LMS.getInstance().activityLogin()
        }
    }

    /**
     * 刷新语音输入的 pcm 数据。
     */
    internal fun refreshVoicePCM(pcm: ShortArray) {
        // PCM samples are passed directly to the voice view for display.
        binding.voiceView.refreshPCM(pcm)
    }

    /**
     * 重置语音View，并显示输入方式切换按钮。
     */
    internal fun resetVoice() {
        // Besides resetting the voice view, this shows the mode toggle again after recording.
        binding.voiceView.reset()
        binding.ivInputType.isVisible = true
    }

    /**
     * 语音按钮抬起了。
     */
    internal fun setOnVoiceUpListener(listener: ((isCancel: Boolean) -> Unit)) {
        // Unlike the start and stop listeners, this goes straight to the voice view and does not
        // change the toggle.
        binding.voiceView.setOnTouchUpListener(listener)
    }

    private fun View.setPaddingStart(start: Int) {
        // Keeps the existing top, end and bottom padding and replaces only the start padding.
        setPaddingRelative(start, paddingTop, paddingEnd, paddingBottom)
    }

}
