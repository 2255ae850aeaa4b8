/*
 * Runs a two-tab feedback log screen and lets the user select log entries and delete them in one
 * batch. A ViewPager2 holds two HDFeedbackLogFragment pages, created with 1 and 2, and a TabLayout
 * is linked to it. mCurrentFrag always points at the page of the selected tab, and all selection
 * and deletion work reads from it. Every toolbar click goes through onClick, which changes mIsEdit
 * or mIsSelectAll and then calls refreshView to bring the views and the fragment in line. A delete
 * request goes to FeedbackViewModel, and the observer set in initData handles the result. EventBus
 * FeedbackEvent messages are received between initView and onDestroy and either reload both pages
 * or recompute the select-all state.
 */
package com.dorritro.lms.sdk.feedback.activity.hd

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivityFeedbackLogHdBinding
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogActivity
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HDFeedbackLogActivity : LmsBaseActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context,
            // such as the application context.
            val intent = Intent(context, HDFeedbackLogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        const val TAG = "FeedbackLogActivity"
    }

    /**
     * Inflated lazily on first access; setLayoutView hands this same instance's root to the base
     * class.
     */
    private val mBinding: ActivityFeedbackLogHdBinding by lazy {
        ActivityFeedbackLogHdBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity, so the same ViewModel survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    /**
     * mIsEdit is true while the list is in selection mode. mIsSelectAll decides whether the select
     * button offers "select all" or "deselect all".
     */
    private var mIsEdit = false
    private var mIsSelectAll = false
    var mCurrentFrag: HDFeedbackLogFragment? = null

    private var mFragmentTitleList: List<CharSequence> = ArrayList()
    private var mFragmentList: List<Fragment> = ArrayList()
    /**
     * Filled once, on the first tab selection, and keyed by tab position; used to swap the tab
     * backgrounds.
     */
    var tabList = HashMap<Int, TabLayout.Tab>()


    /**
     * The page count comes from the title list, and each page comes from the fragment list by
     * index. initView builds both lists with two entries each.
     */
    inner class VpFragmentAdapter(fa: FragmentManager, lifecycle: Lifecycle)
        : FragmentStateAdapter(fa,lifecycle) {

        override fun getItemCount(): Int = mFragmentTitleList.size

        override fun createFragment(i: Int): Fragment = mFragmentList[i]

    }


    private fun announceForA11y(text: CharSequence?) {
        // If there is no window yet, the announcement is silently skipped.
        val view = window?.decorView ?: return
        AccessibilityAnnounceUtil.announce(view, text)
    }

    /**
     * In edit mode the edit icon is swapped for the cancel text and the selection bar is shown.
     * The edit state is then pushed to the fragment and the select label is refreshed. The delete
     * button is enabled only when items are selected, with the count in brackets: 3 selected gives
     * the report_delete text followed by "(3)". Last, setRlyEditVisible may hide the edit icon
     * again for an empty list.
     */
    private fun refreshView() {
        if (mIsEdit) {
            mBinding.rlTitle.ivRight.visibility = View.GONE
            mBinding.rlTitle.tvSave.visibility = View.VISIBLE
            mBinding.rlySelect.visibility = View.VISIBLE
        } else {
            mBinding.rlTitle.ivRight.visibility = View.VISIBLE
            mBinding.rlTitle.tvSave.visibility = View.GONE
            mBinding.rlySelect.visibility = View.GONE
        }
        mCurrentFrag?.setEdit(mIsEdit)
        setIsSelectAll(mIsSelectAll)
        // With no current fragment, the delete button keeps its previous text and state.
        mCurrentFrag?.selectItemCount?.let {
            mBinding.tvDelete.isEnabled = it > 0
            mBinding.tvDelete.text = "${getString(R.string.report_delete)}($it" + ")"

        }
        setRlyEditVisible()
    }

    private fun setIsSelectAll(isSelectAll: Boolean) {
        mIsSelectAll = isSelectAll
        if (mIsSelectAll) {
            mBinding.tvSelect.text = getString(R.string.lms_deselect_all)
        } else {
            mBinding.tvSelect.text = getString(R.string.report_select_all)
        }
    }

    /**
     * Clears both flags, then clicks cancel, which runs refreshView to leave edit mode. Nothing
     * happens unless the current fragment has an adapter and edit mode is on.
     */
    fun activeRefresh() {
        if (mCurrentFrag != null) {
            if (mCurrentFrag!!.adapter != null) {
                if (mIsEdit) {
                    mIsEdit = false
                    mIsSelectAll = false
                    mBinding.rlTitle.tvSave.performClick()
                }
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Left and right D-pad presses are consumed while focus is on cl_feedback_log, so focus
        // cannot move sideways off that view.
        if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (currentFocus != null && currentFocus!!.id == R.id.cl_feedback_log) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun getSelectStatus() {
        // Equal counts mean everything is selected; for example, 5 selected out of 5 items gives
        // true.
        mIsSelectAll = mCurrentFrag?.selectItemCount == mCurrentFrag?.adapter?.data?.size
    }

    override fun initData() {
        // The loading dialog is dismissed on both outcomes. On success the selected items are
        // removed, edit mode is left by clicking cancel, and a toast is shown. On failure only a
        // spoken announcement is made, and the list and edit mode stay unchanged.
        viewModel.deleteFeedbackResult.observe(this) { isSuccess ->
            lmsDialogDismiss()
            if (isSuccess) {
                mCurrentFrag?.deleteSelectItem()
                mBinding.rlTitle.tvSave.performClick()
                TToast.shortToast(mContext, getString(R.string.test_results_delete_success))
            } else {
                announceForA11y(getString(R.string.request_fail))
            }
        }
    }

    override fun initView() {
        // The check avoids registering twice if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setTitle(getString(R.string.mine_my_feedback))
        setTitleBack { finish() }
        // tvSave is reused as the cancel button that leaves edit mode.
        mBinding.rlTitle.tvSave.setText(R.string.lms_app_cancel)
        mBinding.rlTitle.ivRight.visibility = View.GONE
        mBinding.rlTitle.tvSave.visibility = View.GONE

        mFragmentTitleList = listOf(
            getString(R.string.mine_feedback_doing),
            getString(R.string.tab_feedback_completed)
        )
        // FragmentStateAdapter tags its pages "f" plus the item id, which by default is the
        // position. After recreation the restored fragments are reused, so this list holds the
        // instances actually shown.
        mFragmentList = listOf(
            supportFragmentManager.findFragmentByTag("f0") ?: HDFeedbackLogFragment.newInstance(1),
            supportFragmentManager.findFragmentByTag("f1") ?: HDFeedbackLogFragment.newInstance(2)
        )
        mBinding.viewPage.adapter =  VpFragmentAdapter(supportFragmentManager, lifecycle)
        // A limit of 4 keeps both pages alive. The pager's internal RecyclerView is made
        // non-focusable so D-pad focus skips the pager container.
        mBinding.viewPage.offscreenPageLimit = 4
        (mBinding.viewPage.getChildAt(0) as? RecyclerView)?.isFocusable = false

        // Each tab takes its label from the title list at the same index.
        TabLayoutMediator(
            mBinding.tabFeedback, mBinding.viewPage
        ) { tab: TabLayout.Tab, i: Int ->
            tab.text = mFragmentTitleList[i]
        }.attach()
        mCurrentFrag = mFragmentList[0] as HDFeedbackLogFragment
        updateColor()
    }

    /**
     * The edit icon enters edit mode and cancel leaves it. Select toggles all items in the current
     * page; delete asks for confirmation first.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_right) {
            mIsEdit = true
            refreshView()
        } else if (id == R.id.tv_save) {
            mIsEdit = false
            refreshView()
        } else if (id == R.id.tv_select) {
            mIsSelectAll = !mIsSelectAll
            mCurrentFrag?.setSelectAll(mIsSelectAll)
            refreshView()
        } else if (id == R.id.tv_delete) {
            // A delete click with nothing selected does nothing.
            if (mCurrentFrag!!.selectItemCount <= 0) {
                return
            }
            val deleteList: MutableList<Int> = ArrayList()
            mCurrentFrag!!.selectItems.forEach {
                deleteList.add(it.id)
            }
            val dialog = VciClassicDialog(this)
            dialog.setMessage(getString(R.string.appointment_log_delete))
            dialog.setLeftListener(R.string.lms_app_cancel) {
                dialog.dismiss()
            }
            // On confirm, the loading dialog is shown before the request. The initData observer
            // handles the result and dismisses the dialog.
            dialog.setRightListener(R.string.lms_app_confirm) {
                dialog.dismiss()
                lmsLoadDialog.show()
                viewModel.deleteBatchFeedback(deleteList)
            }
            dialog.show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus, matching the registration in initView.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Delivered on the main thread. Type 1 reloads both pages. Type 2 recomputes select-all after
     * the selection changes, so 4 of 4 selected switches the button to "deselect all". Other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLayout(bean: FeedbackEvent) {
        if (bean.type == 1) {
            for (f in mFragmentList) {
                (f as HDFeedbackLogFragment).refreshData()
            }
        } else if (bean.type == 2) {
            mIsSelectAll = mCurrentFrag!!.selectItemCount == mCurrentFrag!!.adapter!!.data.size
            refreshView()
        }
    }

    override fun setLayoutView(): View {
        return mBinding.root
    }

    override fun setListener() {
        mBinding.rlTitle.ivRight.setOnClickListener(this)
        mBinding.rlTitle.tvSave.setOnClickListener(this)
        mBinding.tvSelect.setOnClickListener(this)
        mBinding.tvDelete.setOnClickListener(this)

        // Only the visible page lets its descendants take focus, so D-pad navigation cannot reach
        // the hidden page. Pages whose view does not exist yet are skipped by the safe cast.
        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for ((index, f) in mFragmentList.withIndex()) {
                    val viewGroup = f.view as? ViewGroup
                    viewGroup?.descendantFocusability = if (index == position) {
                        ViewGroup.FOCUS_AFTER_DESCENDANTS
                    } else {
                        ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                }
            }
        })
        mBinding.tabFeedback.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onTabSelected(tab: TabLayout.Tab) {
                // On a tab switch the current fragment changes, the select-all state is recomputed
                // for it, and the cancel click drops edit mode.
                mCurrentFrag = mFragmentList[tab.position] as HDFeedbackLogFragment
                getSelectStatus()
                mBinding.rlTitle.tvSave.performClick()
                if (tabList.isEmpty()) {
                    for (index in 0 until mBinding.tabFeedback.tabCount) {
                        tabList[mBinding.tabFeedback.getTabAt(index)!!.position] = mBinding.tabFeedback.getTabAt(index)!!
                    }
                }
                //设置背景选中
                if (tab.position == 0) {
                    // The selected tab gets the blue shape and the other tab the white one; this
                    // relies on tabs at positions 0 and 1.
                    ViewCompat.setBackground(tabList[0]!!.view,
                            mContext.resources.getDrawable(R.drawable.table_blue_shape)
                        )
                    ViewCompat.setBackground(tabList[1]!!.view,
                            mContext.resources.getDrawable(R.drawable.table_white_shape)
                        )
                } else {
                    ViewCompat.setBackground(tabList[0]!!.view,
                            mContext.resources.getDrawable(R.drawable.table_white_shape)
                        )
                    ViewCompat.setBackground(tabList[1]!!.view,
                            mContext.resources.getDrawable(R.drawable.table_blue_shape)
                        )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The edit icon appears only outside edit mode and when the current list has at least one
     * item. Without a fragment or adapter, the icon is left as it is.
     */
    fun setRlyEditVisible() {
        if (mCurrentFrag != null) {
            if (mCurrentFrag!!.adapter != null) {
                if (mIsEdit) {
                    mBinding.rlTitle.ivRight.visibility = View.GONE
                } else {
                    mBinding.rlTitle.ivRight.visibility =
                        if (mCurrentFrag!!.adapter!!.data.size > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun isViewBinding(): Boolean {
        return true
    }

    /**
     * Sets the screen background, the edit icon and its accessibility text, and the tab text
     * colours (333 unselected, white selected). It also gives the first tab the blue background,
     * since that tab starts selected.
     */
    fun updateColor() {
        updateAppBg(mBinding.rlyParent, 1)
        //编辑
        mBinding.rlTitle.ivRight.setImageResource(R.mipmap.ic_feedback_edit_artidiag)
        mBinding.rlTitle.ivRight.contentDescription = getString(R.string.modify)
        mBinding.tabFeedback.setTabTextColors(
            mContext.getColor(R.color.lms_color_333),
            mContext.getColor(R.color.lms_white)
        )
        ViewCompat.setBackground(
            mBinding.tabFeedback.getTabAt(0)!!.view,
            mContext.resources.getDrawable(R.drawable.table_blue_shape)
        )
    }
}
