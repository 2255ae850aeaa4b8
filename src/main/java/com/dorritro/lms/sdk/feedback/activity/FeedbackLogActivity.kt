/*
 * Shows the user's feedback records in two ViewPager2 tabs and adds an edit mode for selecting and
 * batch-deleting records. The right title icon enters edit mode, and tvSave leaves it. refreshView
 * then syncs the title buttons, the selection bar, the current fragment's edit flag and the delete
 * count. The confirm dialog calls viewModel.deleteBatchFeedback, and the observer set up in
 * initData applies the result to mCurrentFrag. EventBus FeedbackEvent messages either reload both
 * lists (type 1) or recompute the select-all state (type 2). mCurrentFrag follows the selected tab
 * and is dereferenced with !!, so initView must run before any click or event.
 */
package com.dorritro.lms.sdk.feedback.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.bean.FeedBackBean
import com.dorritro.lms.sdk.databinding.ActivityFeedbackLogBinding
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.isBattery
import com.dorritro.lms.sdk.utils.isEc002
import com.dorritro.lms.sdk.utils.isTopVciPro
import com.dorritro.lms.sdk.utils.isTopscan
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself with EventBus in initView and unregisters in onDestroy, so refreshLayout only
 * receives events between those two calls.
 */
class FeedbackLogActivity : LmsBaseActivity(), View.OnClickListener {
    override fun isViewBinding(): Boolean {
        return true
    }

    companion object {

        const val TAG = "FeedbackLogActivity"

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, FeedbackLogActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // callers may pass any Context here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access; setLayoutView hands out this root, and every later mBinding use
     * refers to the same views.
     */
    private val mBinding by lazy { ActivityFeedbackLogBinding.inflate(layoutInflater) }

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes
     * while the activity is being recreated.
     */
    private val viewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    /**
     * Titles and fragments are paired by index, and the pager's page count comes from this list.
     */
    private var mFragmentTitleList = listOf<CharSequence>()
    private var mFragmentList = listOf<Fragment>()
    private var mIsEdit = false
    private var mIsSelectAll = false;
    /**
     * Stays null until initView picks the first tab; onClick and refreshLayout dereference it with
     * !!.
     */
    var mCurrentFrag: FeedbackLogFragment? = null

    private fun announceForA11y(sequence: CharSequence) {
        window?.decorView?.let { AccessibilityAnnounceUtil.announce(it, sequence) }
    }

    override fun setLayoutView(): View {
        return mBinding.root
    }

    override fun initData() {
        if (intent.hasExtra("FeedBackBean")) {
            // Only overwrites the shared LMS value when the extra exists; without it, the
            // previously stored bean is kept.
            LMS.getInstance().feedBackBean = intent.getSerializableExtra("FeedBackBean") as FeedBackBean?
        }

        // On success, removes the selected rows and exits edit mode by clicking tvSave. On
        // failure, it only announces an error, so edit mode and the selection remain.
        viewModel.deleteFeedbackResult.observe(this) {
            lmsDialogDismiss()
            if (it) {
                mCurrentFrag?.deleteSelectItem()
                mBinding.rlTitle.tvSave.performClick()
                TToast.shortToast(mContext, getString(R.string.test_results_delete_success));
            } else {
                announceForA11y(getString(R.string.request_fail))
            }
        }
    }

    override fun initView() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setTitle(getString(R.string.mine_my_feedback))
        UMEventUtils.setDCEvent("Event_Cus_ClickMyFeedback")

        mBinding.rlTitle.tvSave.setText(R.string.lms_app_cancel)
        mBinding.rlTitle.ivRight.setImageResource(ColorUtil.feedbackEditIcon)
        mBinding.rlTitle.ivRight.contentDescription = getString(R.string.modify)
        mBinding.rlTitle.ivRight.visibility = View.GONE
        // Both stay hidden until refreshView and setRlyEditVisible decide, based on edit mode and
        // list size.
        mBinding.rlTitle.tvSave.visibility = View.GONE

        mFragmentTitleList = listOf(getString(R.string.mine_feedback_doing), getString(R.string.tab_feedback_completed))
        // FragmentStateAdapter tags its pages "f0" and "f1" by position. Reusing restored
        // fragments after recreation keeps this list pointing at the fragments actually shown.
        mFragmentList = listOf(
            supportFragmentManager.findFragmentByTag("f0") ?: FeedbackLogFragment.newInstance(1),
            supportFragmentManager.findFragmentByTag("f1") ?: FeedbackLogFragment.newInstance(2)
        )
        mBinding.viewPage.adapter = VpFragmentAdapter(supportFragmentManager, lifecycle)
        // A limit of 4 is above the page count of 2, so both pages are created and kept alive.
        mBinding.viewPage.offscreenPageLimit = 4
        TabLayoutMediator(mBinding.tabFeedback, mBinding.viewPage) { tab, position ->
            tab.text = mFragmentTitleList[position]
        }.attach()
        // Starts on the first tab; the cast requires every entry to be a FeedbackLogFragment.
        mCurrentFrag = mFragmentList[0] as FeedbackLogFragment
        updateColor()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshView() {
        // Edit mode swaps the edit icon for the cancel text and shows the select/delete bar.
        if (mIsEdit) {
            mBinding.rlTitle.ivRight.visibility = View.GONE
            mBinding.rlTitle.tvSave.visibility = View.VISIBLE
            mBinding.rlySelect.visibility = View.VISIBLE
        } else {
            mBinding.rlTitle.ivRight.visibility = View.VISIBLE
            mBinding.rlTitle.tvSave.visibility = View.GONE
            mBinding.rlySelect.visibility = View.GONE
        }
        if (mCurrentFrag != null) {
            mCurrentFrag?.setEdit(mIsEdit)
        }
        // Reapplies the current flag, which refreshes the checkbox icon and the select-all label.
        setIsSelectAll(mIsSelectAll)
        if (mCurrentFrag != null) {
            val selectCount = mCurrentFrag!!.selectItemCount
            mBinding.tvDelete.setEnabled(selectCount > 0)
            // For example, 3 selected rows give the report_delete text plus "(3)" with the button
            // enabled; 0 selected disables it.
            mBinding.tvDelete.text = getString(R.string.report_delete) + "(" + selectCount + ")"
        }
        // Runs last, so outside edit mode it can hide the edit icon again when the list is empty.
        setRlyEditVisible()
    }


    private fun setIsSelectAll(selectAll: Boolean) {
        mIsSelectAll = selectAll
        mBinding.ivSelectAll.setImageResource(if (mIsSelectAll) ColorUtil.feedbackCheckBoxOn else ColorUtil.feedbackCheckBoxOff)
        mBinding.tvSelectAll.text = if (mIsSelectAll) getString(R.string.lms_deselect_all) else getString(R.string.report_select_all)
    }

    fun activeRefresh() {
        // Acts only while editing with a loaded adapter. Clicking tvSave clears mIsEdit and calls
        // refreshView, which pushes the reset flags to the fragment.
        if (mCurrentFrag != null && mCurrentFrag!!.adapter != null && mIsEdit) {
            mIsEdit = false
            mIsSelectAll = false
            mBinding.rlTitle.tvSave.performClick()
        }
    }

    // 根据当前列表选择个数更新    全选/全部不选按钮
    fun getSelectStatus() {
        val selectedCount = if (mCurrentFrag != null) {
            mCurrentFrag!!.selectItemCount
        } else {
            null
        }
        val itemCount = if (mCurrentFrag != null) {
            mCurrentFrag!!.adapter?.data?.size
        } else {
            null
        }
        // If mCurrentFrag is null, both counts are null and this becomes true. If the adapter is
        // null, only itemCount is null and it is false. Only the flag changes; the icon updates on the
        // next refreshView.
        mIsSelectAll = selectedCount == itemCount

    }

    override fun setListener() {
        mBinding.rlTitle.ivRight.setOnClickListener(this)
        mBinding.rlTitle.tvSave.setOnClickListener(this)
        mBinding.llySelectAll.setOnClickListener(this)
        mBinding.tvDelete.setOnClickListener(this)

        mBinding.tabFeedback.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Switches the target fragment first, so the tvSave click below resets edit mode
                // and counts against the newly shown tab.
                mCurrentFrag = mFragmentList[tab!!.position] as FeedbackLogFragment
                getSelectStatus()
                mBinding.rlTitle.tvSave.performClick()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Since both pages stay alive, only the visible page's view may take focus. A
                // fragment without a view yet is skipped by the safe cast.
                mFragmentList.forEachIndexed { index, _ ->
                    (mFragmentList[index].view as? ViewGroup)?.descendantFocusability = if (index == position) ViewGroup.FOCUS_BEFORE_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
            }
        })
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_right -> {
                mIsEdit = true
                refreshView()
            }

            R.id.tv_save -> {
                mIsEdit = false
                refreshView()
            }

            R.id.lly_select_all -> {
                // Toggles the flag, pushes it into the fragment's selection, then refreshView
                // re-renders the icon and the delete count.
                mIsSelectAll = !mIsSelectAll
                mCurrentFrag?.setSelectAll(mIsSelectAll)
                refreshView()
            }

            R.id.tv_delete -> {
                // Checked before anything else, so no dialog opens while offline.
                if (!NetworkUtil.isConnected(this)) {
                    TToast.shortToast(this, R.string.lms_setting_http_error)
                    return
                }

                // The delete button is already disabled at zero, and this return also guards
                // direct calls.
                if (mCurrentFrag!!.selectItemCount <= 0) {
                    return
                }

                // Ids are collected when the button is pressed, so the dialog deletes exactly the
                // selection shown at that moment.
                val sIds: MutableList<Int> = ArrayList()
                mCurrentFrag!!.selectItems.forEach{
                    sIds.add(it.id)
                }

                val dialog = VciClassicDialog(this)
                dialog.setTitle(getString(R.string.delete_data))
                dialog.setMessage(getString(R.string.appointment_log_delete))
                dialog.setLeftListener(R.string.lms_app_cancel) {
                    dialog.dismiss()
                }
                dialog.setRightListener(R.string.lms_app_confirm) {
                    dialog.dismiss()
                    // The loading dialog is closed by lmsDialogDismiss in the deleteFeedbackResult
                    // observer.
                    lmsLoadDialog.show()
                    viewModel.deleteBatchFeedback(sIds)
                }
                dialog.show()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLayout(bean: FeedbackEvent) {
        // Type 1 reloads every page's data. Type 2 follows a selection change in the current list.
        // Any other type is ignored.
        if (bean.type  == 1){
            // 刷新全部列表
            mFragmentList.forEach {
                (it as FeedbackLogFragment).refreshData()
            }
        }else if (bean.type == 2){
            // For example, 2 selected out of 2 rows sets select-all true; 1 out of 2 sets it
            // false. refreshView then updates the icon and count.
            mIsSelectAll = mCurrentFrag!!.selectItemCount == mCurrentFrag!!.adapter.data.size;
            refreshView()
        }
    }

    inner class VpFragmentAdapter(fa: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fa, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            // Returns the instances held in mFragmentList instead of new ones, so mCurrentFrag and
            // refreshData reach the fragments actually shown. The page count comes from
            // mFragmentTitleList, so both lists must stay the same length.
            return mFragmentList[position]
        }

        override fun getItemCount(): Int {
            return mFragmentTitleList.size
        }
    }

    fun setRlyEditVisible() {
        // With no fragment or adapter, the icon keeps whatever visibility was last set.
        if (mCurrentFrag != null && mCurrentFrag!!.adapter != null) {
            if (mIsEdit) {
                mBinding.rlTitle.ivRight.visibility = View.GONE
            } else {
                mBinding.rlTitle.ivRight.visibility =
                    if (mCurrentFrag!!.adapter.data.size > 0) View.VISIBLE else View.GONE
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateColor() {
        // Any of these four checks picks background variant 2; otherwise variant 1 is used.
        if (isTopscan() || isTopVciPro() || isEc002() || isBattery()) {
            updateAppBg(mBinding.rlyParent, 2)

        } else {
            updateAppBg(mBinding.rlyParent, 1)
        }
        mBinding.rlySelect.setBackgroundResource(ColorUtil.feedbackDeleteBg)
        updateTextColor(mBinding.tvSelectAll)
        // The colour is resolved through LMS.mContext, while the tab colours below use this
        // activity.
        mBinding.tvDelete.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.feedbackDeleteBtnTextColor))
        mBinding.tvDelete.setBackgroundResource(ColorUtil.feedbackDeleteBtnBg)
        mBinding.tabFeedback.setSelectedTabIndicatorColor(mContext.getColor(ColorUtil.textSecondaryColor))
        // The first argument is the normal tab text colour, and the second is the selected one.
        mBinding.tabFeedback.setTabTextColors(this@FeedbackLogActivity.getColor(ColorUtil.feedbackTabText), this@FeedbackLogActivity.getColor(ColorUtil.textColor))
    }
}
