/*
 * Shows one feedback entry as a conversation thread, loaded through FeedbackViewModel whenever the
 * SmartRefreshLayout refreshes. Each load turns the original problem into the first list item,
 * followed by the replies, and then sets the footer and bottom bar from the feedback status.
 * Resolving runs a chain: a confirm dialog, then updateFeedbackStatus, then a rating dialog, then
 * userRating, then a FeedbackEvent(1) post and finish. viewModel is lateinit and is only assigned
 * in initView, so initView must run before initData or any listener touches it. The activity is
 * registered on EventBus while it lives, and a type-3 event reloads the thread.
 */
package com.dorritro.lms.sdk.feedback.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.feedback.adapter.FeedbackDetailAdapter
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.isBattery
import com.dorritro.lms.sdk.utils.isEc002
import com.dorritro.lms.sdk.utils.isTopVciPro
import com.dorritro.lms.sdk.utils.isTopscan
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTxtCancleBg
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.CommentDialog
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedbackLogDetailActivity : LmsBaseActivity() {
    lateinit var viewModel: FeedbackViewModel
    private val clyParent by lazy { findViewById<ConstraintLayout>(R.id.cly_parent)!! }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }
    private val smartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!! }
    private val tvContinue by lazy { findViewById<TextView>(R.id.tv_continue)!! }
    private val tvResolved by lazy { findViewById<TextView>(R.id.tv_resolved)!! }
    /**
     * One footer view is inflated with no parent and reused by every load, so each load removes it
     * before it may be added again.
     */
    private val footer by lazy {
        LayoutInflater.from(mContext)
            .inflate(R.layout.foot_feedback_log_detail, null)
    }
    private val tvNo by lazy { findViewById<TextView>(R.id.tv_no)!! }
    private val llyBottom by lazy { findViewById<ConstraintLayout>(R.id.lly_bottom)!! }
    private var logAdapter: FeedbackDetailAdapter? = null
    private var commentDialog: CommentDialog? = null
    /**
     * Comes from the "DATA" extra; while it is null no detail, read, status or rating request is
     * sent.
     */
    var dataBean: FeedbackLogBean.DataBean? = null
    private fun announceForA11y(message: CharSequence) {
        window?.decorView?.let { view: View ->
            AccessibilityAnnounceUtil.announce(view, message)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        dataBean = intent?.getSerializableExtra("DATA") as FeedbackLogBean.DataBean?
        smartRefreshLayout.autoRefresh()
        // Marks the replies to this feedback as read as soon as the screen opens, separately from
        // the detail load.
        dataBean?.apply {
            viewModel.readReply(id)
        }
        viewModel.feedbackDetailResult.observe(
            this
        ) { data ->
            smartRefreshLayout.finishRefresh()
            data?.let {
                tvNo.text = getString(R.string.user_feedback_number) + ": "+ it.serialNumber
                val list = arrayListOf<FeedbackLogDetailBean.InteractionsData>()
                // The feedback itself is not part of interactions, so it is wrapped as an
                // InteractionsData with interactionType 2 and always sits at index 0.
                val problemBean = FeedbackLogDetailBean.InteractionsData().apply {
                    createTime = it.createTime
                    newCreateTime = it.newCreateTime
                    content = it.content
                    interactionType = 2
                    ossFiles = it.enclosureOss
                    diagnosticReportList = it.diagnosticReportList
                    list.add(this)
                }
                it.interactions?.let { interactions -> list.addAll(interactions) }

                // list always holds at least the problem item, so the index is never negative;
                // with the problem and two replies, index 2 carries feedbackStatus.
                list[list.size - 1].type = it.feedbackStatus
                logAdapter?.setNewData(list)
                // Without this removal each refresh would stack another copy of the same footer.
                logAdapter?.removeFooterView(footer)
                // Status 2 is the value this screen sends when the user resolves the feedback;
                // resolved threads hide the action bar and show the resolved label in the footer
                // instead.
                if(it.feedbackStatus == 2){
                    llyBottom.visibility = View.GONE
                    val  tvResolved = footer.findViewById<TextView>(R.id.tv_resolved)!!
                    val  tvTitle = footer.findViewById<TextView>(R.id.tv_title)!!
                    val  img = footer.findViewById<ImageView>(R.id.img)!!

                    tvResolved.visibility = View.VISIBLE
                    // The background follows ColorUtil.isDarkFont, so the label stays readable in
                    // both colour schemes.
                    tvResolved.background = if (ColorUtil.isDarkFont) {
                         AppCompatResources.getDrawable(this,R.drawable.bg_feedback_resolved_white)
                    } else {
                         AppCompatResources.getDrawable(this,R.drawable.bg_feedback_resolved_black)
                    }
                    tvTitle.visibility = View.GONE
                    img.visibility = View.GONE

                    logAdapter?.addFooterView(footer, list.size - 1)
                } else{
                    // Replies exist when the list holds more than the problem item, and only then
                    // can the user continue or resolve; a lone problem item gets the footer with
                    // the unreplied icon and no action bar.
                    if (list.size > 1) {
                        llyBottom.visibility = View.VISIBLE
                    } else {
                        llyBottom.visibility = View.GONE
                        footer.findViewById<ImageView>(R.id.img)!!.setImageResource(ColorUtil.feedbackunReplyIcon)
                        logAdapter?.addFooterView(footer, list.size - 1)
                    }
                }
            }
        }
        viewModel.updateFeedbackStatusResult.observe(
            this
        ) { isSuccess ->
            lmsDialogDismiss()
            // On success the rating dialog is built once and then reused, so a second success
            // shows the same instance with the same listeners.
            if (isSuccess) {
                announceForA11y(getString(R.string.mine_resolved))
                if (commentDialog == null) {
                    commentDialog =
                        CommentDialog.Builder(mContext).apply {
                            setPositiveListener { num ->
                                if (!NetworkUtil.isConnected(LMS.mContext)) {
                                    TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
                                    return@setPositiveListener
                                }
                                dataBean?.let {
                                    lmsLoadDialog.show()
                                    viewModel.userRating(it.id, num)
                                }
                            }
                            setCloseListener {
                                // Closing without rating still tells listeners to reload (event
                                // type 1) and leaves the screen, just as a successful rating does.
                                EventBus.getDefault().post(FeedbackEvent(1))
                                finish()
                            }
                        }.create()
                }
                commentDialog?.show()
            } else {
                announceForA11y(getString(R.string.request_fail))
            }
        }
        viewModel.userRatingResult.observe(
            this
        ) { isSuccess ->
            lmsDialogDismiss()
            // On failure only the loading dialog closes, and the rating dialog is not shown again
            // here.
            if (isSuccess) {
                TToast.shortToast(mContext, R.string.thankyou_for_review)
                EventBus.getDefault().post(FeedbackEvent(1))
                finish()
            }
        }
        viewModel.feedbackLogErrorCode.observe(
            this
        ) { code ->
            smartRefreshLayout.finishRefresh()
            // The error view only replaces the page while nothing has been loaded yet
            if (logAdapter?.data == null || logAdapter?.data?.size == 0) {
                showErrorView(code)
            }
        }
    }

    override fun initView() {
        setTitle(getString(R.string.mine_feedback_content))
        // Must come before anything in initData or setListener reads viewModel.
        viewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        logAdapter = FeedbackDetailAdapter(supportFragmentManager)
        recyclerView.adapter = logAdapter
        updateColor()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in setLayoutResID; leaving it out would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLayout(bean: FeedbackEvent) {
        // Only type 3 reloads this screen; type 1 is the one this activity posts itself.
        if (bean.type == 3) {
            smartRefreshLayout.autoRefresh()
        }
    }

    override fun setLayoutResID(): Int {
        // Registration happens here, while the layout is being requested, so it runs before any
        // event can be handled.
        EventBus.getDefault().register(this)
        return R.layout.activity_feedback_detail
    }

    override fun setListener() {
        // The status change is only sent after the right-hand button of the confirm dialog is
        // pressed; its result arrives in updateFeedbackStatusResult.
        tvResolved.setOnClickListener(
            View.OnClickListener setOnClickListener@{
                val dialog = VciClassicDialog(this)
                dialog.setMessage(getString(R.string.lms_dialog_feedback_content))
                dialog.setLeftListener(R.string.lms_app_cancel) {
                    dialog.dismiss()
                }
                dialog.setRightListener(R.string.lms_dialog_feedback_right_finish) {
                    dialog.dismiss()
                    val feedbackDtailBean = dataBean
                    lmsLoadDialog.show()
                    feedbackDtailBean?.let {
                        viewModel.updateFeedbackStatus(it.id, 2)
                    }
                }
                dialog.show()
            })

        tvContinue.defaultFocusHighlightEnabled = false
        // The default focus highlight is turned off and replaced by a rounded rectangle in the
        // theme's colorControlHighlight; at density 2.0 the 6 dp radius becomes 12 px. Losing
        // focus restores the normal selector.
        tvContinue.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val typedValue = TypedValue()
                theme.resolveAttribute(android.R.attr.colorControlHighlight, typedValue, true)
                val colorHighlight = typedValue.data
                val dp6InPx = (6 * resources.displayMetrics.density)
                var drawable = android.graphics.drawable.GradientDrawable()
                drawable.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                drawable.cornerRadius = dp6InPx
                drawable.setColor(colorHighlight)
                v.background = drawable
            } else {
                v.setBackgroundResource(R.drawable.selector_btn_bg_white)
            }
        }

        tvContinue.setOnClickListener(
            View.OnClickListener setOnClickListener@{
                // A local copy of the field, so the extra holds the value read at click time; with
                // no data the click does nothing.
                val dataBean = this@FeedbackLogDetailActivity.dataBean ?: return@setOnClickListener
                val intent = Intent(this, FeedbackAgainActivity::class.java)
                intent.putExtra("DATA", dataBean)
                startActivity(intent)
            })
        // The thread is loaded in one request, so loading more is switched off and onLoadMore
        // stays empty.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The content view is shown again before each request; the error observer swaps
                // the error view back in only if the adapter is still empty.
                showContentView()
                dataBean?.apply {
                    viewModel.feedbackDetail(id)
                }

            }
        })
        // Retry from the error view goes through autoRefresh, so it takes the same onRefresh path
        // as a pull-down.
        setRetryListener {
            smartRefreshLayout.autoRefresh()
        }
    }

    fun updateColor() {
        // These device checks select background mode 2 and the secondary error colour; every other
        // build uses mode 1 and the base colour.
        if (isTopscan() || isTopVciPro() || isEc002() || isBattery()) {
            updateAppBg(clyParent, 2)
            setErrorViewBg(ColorUtil.bgSecondaryColor)
        } else {
            updateAppBg(clyParent, 1)
            setErrorViewBg(ColorUtil.bgColor)
        }
        updateHintTextColor(tvNo)
        updateTxtConfirmBg(tvResolved)
        updateTxtCancleBg(tvContinue)
        llyBottom.setBackgroundResource(ColorUtil.feedbackDeleteBg)

    }
}
