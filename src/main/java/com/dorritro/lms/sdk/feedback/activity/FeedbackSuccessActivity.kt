/*
 * Shows the confirmation screen after feedback is submitted. initView themes the layout, sets the
 * success image and reads the success message out to accessibility services. finish posts a
 * FeedbackEvent on the default EventBus so that subscribers learn the screen has closed.
 */
package com.dorritro.lms.sdk.feedback.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTextColor

import org.greenrobot.eventbus.EventBus

class FeedbackSuccessActivity : LmsBaseActivity() {

    /**
     * Views are looked up on first use and asserted non-null, so they must only be touched after
     * the layout is set, as initView does.
     */
    private val clSubmitSuccess by lazy { findViewById<ConstraintLayout>(R.id.cl_submit_success)!! }
    private val tvSuccessContent by lazy { findViewById<TextView>(R.id.tv_success_content)!! }
    private val tvSuccessTitle by lazy { findViewById<TextView>(R.id.tv_success_title)!! }
    private val ivSuccessImg by lazy { findViewById<ImageView>(R.id.iv_success_img)!! }

    override fun setLayoutResID(): Int = R.layout.activity_feedback_success

    override fun finish() {
        // The event is posted before super.finish, so every call to finish on this screen sends it
        // first.
        EventBus.getDefault().post(FeedbackEvent(3))
        super.finish()
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.mine_feedback))
        updateAppBg(clSubmitSuccess, 2)
        updateTextColor(tvSuccessTitle)
        updateHintTextColor(tvSuccessContent)
        ivSuccessImg.setImageResource(ColorUtil.feedbackSuccessImg)
        // Falls back to the layout root when the window is null, so the announcement always has a
        // view to go through.
        val targetView = window?.decorView ?: clSubmitSuccess
        AccessibilityAnnounceUtil.announce(
            targetView,
            getString(R.string.user_feedback_success)
        )
    }
}
