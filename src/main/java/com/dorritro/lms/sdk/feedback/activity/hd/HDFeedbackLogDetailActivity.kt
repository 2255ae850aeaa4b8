/*
 * Shows the reply thread of one feedback record: it reads a FeedbackLogBean.DataBean from the
 * "DATA" extra, marks its reply as read, and loads the detail through FeedbackViewModel whenever
 * the pull-to-refresh layout refreshes. Each detail result becomes a list for
 * HDFeedbackDetailAdapter whose first row is the original question, followed by the interactions,
 * plus an optional footer. The bottom bar marks the feedback solved, which then opens a rating
 * dialog, or continues it in HDFeedbackAgainActivity. Successful rating or closing the dialog
 * posts FeedbackEvent(1) on EventBus and finishes, and an incoming FeedbackEvent of type 3 reloads
 * the screen.
 */
package com.dorritro.lms.sdk.feedback.activity.hd

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivityFeedbackDetailForHdBinding
import com.dorritro.lms.sdk.feedback.adapter.HDFeedbackDetailAdapter
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.weiget.HDCommentDialog
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HDFeedbackLogDetailActivity:LmsBaseActivity () {

    /**
     * Inflated lazily; setLayoutView hands out its root, so the first access creates the whole
     * view tree.
     */
    private val mBinding: ActivityFeedbackDetailForHdBinding by lazy {
        ActivityFeedbackDetailForHdBinding.inflate(layoutInflater)
    }

    /**
     * Filled from the intent in initData; while null, refresh loads nothing and the resolve,
     * continue and rating actions return early.
     */
    var dataBean: FeedbackLogBean.DataBean? = null

    internal val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    /**
     * Inflated once with no parent, so the same footer view is removed and re-added on every
     * detail result instead of piling up.
     */
    private val footer: View by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.foot_feedback_log_detail_hd, null)
    }

    /** 日志适配器 */
    private var logAdapter: HDFeedbackDetailAdapter? = null

    /**
     * Silently skips the announcement when the activity has no window.
     */
    private fun announceForA11y(text: CharSequence) {
        val root = window?.decorView ?: return
        AccessibilityAnnounceUtil.announce(root, text)
    }

    override fun setLayoutView(): View = mBinding.root


    private fun updataColor() {
        updateAppBg(mBinding.clyParent, 1)

    }

    override fun initView() {
        setTitle(getString(R.string.mine_my_feedback))
        setTitleBack {
            finish()
        }
        // EventBus refuses to register the same subscriber twice, so registration is guarded;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //初始化adapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        logAdapter = HDFeedbackDetailAdapter(supportFragmentManager)
        mBinding.recyclerView.adapter = logAdapter
        updataColor()
    }



    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLayout(bean: FeedbackEvent) {
        // Only type 3 triggers a reload; the type 1 event this screen posts before finishing is
        // ignored here.
        if (bean.type==3){
            mBinding.smartRefreshLayout.autoRefresh()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // A missing extra yields null, and the number line then shows the text "null" after the
        // label.
        dataBean = this.intent.getSerializableExtra("DATA") as FeedbackLogBean.DataBean?
        mBinding.tvId.text = getString(R.string.user_feedback_number) + "：" + (dataBean?.serialNumber)

        // autoRefresh fires the onRefresh listener set in setListener, which requests the detail
        // by id.
        mBinding.smartRefreshLayout.autoRefresh()
        if (dataBean != null) {
            viewModel.readReply(dataBean!!.id)
        }

        viewModel.feedbackDetailResult.observe(this) {
            // The spinner stops for every result, including a null one that leaves the list
            // unchanged.
            mBinding.smartRefreshLayout.finishRefresh()
            if (it != null) {
                val dateBeen=ArrayList<FeedbackLogDetailBean.InteractionsData>()
                // 首先拼装第一条记录的问题详情数据
                dateBeen.add(FeedbackLogDetailBean.InteractionsData().apply {
                    createTime = it.createTime
                    newCreateTime = it.newCreateTime
                    content = it.content
                    // Type 2 marks the synthesized question row, built from the record's own
                    // fields rather than from an interaction.
                    interactionType = 2 // 记录的类型
                    ossFiles = it.enclosureOss
                    diagnosticReportList = it.diagnosticReportList
                })
                dateBeen.addAll(it.interactions?: arrayListOf())
                // The question row is always present, so the list is never empty; with no
                // interactions the status lands on the question row itself.
                dateBeen[dateBeen.size-1].type = it.feedbackStatus
                logAdapter?.setNewData(dateBeen)
                // Removing first keeps at most one footer when results arrive repeatedly.
                logAdapter?.removeFooterView(footer)
                //状态，2已解决
                if (it.feedbackStatus == 2) {
                    mBinding.llyBottom.visibility = View.GONE
                    footer.findViewById<TextView>(R.id.tv_title)!!.text=getString(R.string.mine_resolved)
                    logAdapter?.addFooterView(footer,dateBeen.size-1)
                } else if (dateBeen.size > 1) {
                    mBinding.llyBottom.visibility = View.VISIBLE
                } else{
                    mBinding.llyBottom.visibility = View.GONE
                    logAdapter?.addFooterView(footer,dateBeen.size-1)
                }
            }
        }

        viewModel.updateFeedbackStatusResult.observe(this) {
            lmsDialogDismiss()
            if (it) {
                announceForA11y(getString(R.string.mine_resolved))
                // The rating dialog is built once and reused if the status update succeeds again.
                if (commentDialog == null) {
                    commentDialog = HDCommentDialog.Builder(mContext).apply {
                        setPositiveListener{ rating ->
                            if (!NetworkUtil.isConnected(LMS.mContext)) {
                                TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
                                return@setPositiveListener
                            }
                            // A rating is sent only when the network is connected and the record
                            // id is known.
                            val id = dataBean?.id ?: return@setPositiveListener
                            lmsLoadDialog.show()
                            viewModel.userRating(id, rating)//回传评价的分数
                        }
                        setCloseListener{
                            /** 刷新 */
                            EventBus.getDefault().post(FeedbackEvent(1))
                            finish()
                        }
                    }.create()
                }
                commentDialog!!.show()
            } else {
                announceForA11y(getString(R.string.request_fail))
            }
        }

        // Failure only dismisses the loading dialog, leaving the rating dialog usable for another
        // try.
        viewModel.userRatingResult.observe(this) {
            lmsDialogDismiss()
            if(it){
                TToast.shortToast(mContext, R.string.thankyou_for_review)
                /** 刷新 */
                EventBus.getDefault().post(FeedbackEvent(1))
                finish()
            }
        }

        viewModel.feedbackLogErrorCode.observe(this) {
            mBinding.smartRefreshLayout.finishRefresh()
            // The error view replaces the content only when no rows are shown, so a failed refresh
            // keeps earlier data visible.
            if (logAdapter?.data == null || logAdapter?.data?.size==0) showErrorView(it)
        }

    }

    override fun setListener() {
        mBinding.tvResolved.setOnClickListener {
            // The dialog opens only when isFastClick returns true for this view.
            if (SystemUtil.isFastClick(mBinding.tvResolved)){
                val dialog = VciClassicDialog(this)
                dialog.setMessage(getString(R.string.lms_dialog_feedback_content))
                dialog.setLeftListener(R.string.lms_app_cancel) {
                    dialog.dismiss()
                }
                dialog.setRightListener(R.string.lms_dialog_feedback_right_finish) {
                    dialog.dismiss()
                    val id = dataBean?.id ?: return@setRightListener
                    lmsLoadDialog.show()
                    // Status 2 is the same value the detail observer treats as resolved.
                    viewModel.updateFeedbackStatus(id, 2)
                }
                dialog.show()
            }
        }
        mBinding.tvContinue.setDefaultFocusHighlightEnabled(false)
        // Draws its own focus highlight: a rectangle with the theme's colorControlHighlight and a
        // 6 dp corner, e.g. 18 px at density 3; losing focus restores the white selector.
        mBinding.tvContinue.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                val typedValue = TypedValue()
                theme.resolveAttribute(android.R.attr.colorControlHighlight, typedValue, true)
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = 6 * resources.displayMetrics.density// 设置圆角半径
                drawable.setColor(typedValue.data)
                v.background = drawable
            }else{
                v.setBackgroundResource(R.drawable.selector_btn_bg_white)
            }
        }
        mBinding.tvContinue.setOnClickListener {
            if (SystemUtil.isFastClick(mBinding.tvContinue)) {
                if (dataBean != null) {
                    val intent = Intent(this, HDFeedbackAgainActivity::class.java)
                    intent.putExtra("DATA", dataBean)
                    startActivity(intent)
                }
            }
        }

        //下拉刷新
        mBinding.smartRefreshLayout.setEnableLoadMore(false)
        mBinding.smartRefreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears any error view before the request so the refresh spinner and list are
                // visible.
                showContentView()
                dataBean?.apply {
                    viewModel.feedbackDetail(id)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })

        // Retry goes through autoRefresh, reusing the same onRefresh path.
        setRetryListener {
            mBinding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun isViewBinding(): Boolean = true

    /**
     * Stays null until the first successful status update creates it.
     */
    private var commentDialog: HDCommentDialog? = null


}
