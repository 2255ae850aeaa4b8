/*
 * Lets the user view and change their identity among four IdentityLayout items, mapped as 1
 * owners, 2 technician, 3 enthusiast and 4 secrecy. initData loads the local user info, stores a
 * per-account authentication flag, then checks the item matching the loaded value. Each tap goes
 * through restoreState, which clears every item, records the choice and enables save only when it
 * differs from the loaded value. Saving writes the choice into the loaded bean and hands it to
 * IdentityModel, whose LiveData drive the loading dialog and, on completion, the local account
 * update and finish. With intentType 1 the back action is replaced by a skip action.
 */
package com.dorritro.lms.sdk.activity.identity.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.activity.identity.vm.IdentityModel
import com.dorritro.lms.sdk.bean.PersonInfoBean
import com.dorritro.lms.sdk.databinding.ActivityMyIdentityBinding
import com.dorritro.lms.sdk.helper.AccountManagerHelper
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.updatebtnConfirmBg
import com.dorritro.lms.sdk.weiget.IdentityLayout
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog

/**
 * 我的身份
 */
class MyIdentityActivity : LmsBaseActivity() {


    /**
     * Inflated on first access; setLayoutView hands its root to the base class, which
     * isViewBinding marks as view-binding based.
     */
    private val mBinding by lazy { ActivityMyIdentityBinding.inflate(layoutInflater) }

    /**
     * Stays null until the getLocalUserInfo callback runs, so a save tap before then does nothing.
     */
    private var mPersonInfoBean: PersonInfoBean? = null
    /**
     * 0不从弹窗跳入（正常从个人中心进入） 1从登录弹窗跳入
     */
    var intentType = 0

    private val viewModel by lazy { ViewModelProvider(this).get(IdentityModel::class.java) }
    /**
     * The loaded identity, capped at 4. Compared with isSelectIndex to decide whether save is
     * enabled and whether leaving needs a prompt.
     */
    var isCheckedIndex = 0      //当前选中的用于判断是否修改
    var isSelectIndex = 0       //点击选中的身份

    override fun setLayoutView(): View {
        return mBinding.root
    }

    override fun isViewBinding() = true

    companion object {
        const val TAG = "MyIdentityActivity"

        /**
         * 0不从弹窗跳入（正常从个人中心进入）
         */
        const val INTENTTYPE = "intent_type"

        /**
         * 启动身份选择页
         *
         * @param context
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, MyIdentityActivity::class.java)
            // Extra value 1 marks entry from the login dialog. FLAG_ACTIVITY_NEW_TASK lets this
            // start from a context that is not an Activity.
            intent.putExtra(INTENTTYPE, 1)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // Defaults to 0, the normal entry, when the extra is absent.
        intentType = intent.getIntExtra(INTENTTYPE, 0)
        LMS.getInstance().getLocalUserInfo { result: PersonInfoBean ->
            mPersonInfoBean = result

            // The key carries the user's Dorritro id, so the stored flag applies to each account
            // separately.
            SPUtils.getInstance(LMS.mContext)
                .put(Config.KEY_IDENTITY_AUTHENTICATION + "_" +result.getDorritroId(),true)
            // Runs only after the bean is stored, because setMyIdentity reads it.
            setMyIdentity()
        }
        //设之后再从菜单进入需要显示返回否则显示跳过
        if (intentType == 1) {
            hideBack()
            // Skip sends the login broadcast and closes without saving the choice.
            setRightText(R.string.user_jump, View.OnClickListener {
                LMS.getInstance().sendLoginBroadcast()
                finish()
            })

        }
        //查询请求结果
        viewModel.requestResult.observe(this, {
            // True means a request is running.
            if (it) {
                lmsLoadDialog.show()
            } else {
                lmsDialogDismiss()

            }
        })
        //保存完成后更新本地信息并退出
        viewModel.updateResult.observe(this, {
            // Only the login-dialog entry sends the broadcast. A normal entry just returns to the
            // previous screen.
            if (intentType == 1){
                LMS.getInstance().sendLoginBroadcast()
            }
            // The bean already carries the new identity, set in the save click before the request.
            AccountManagerHelper.getInstance(mContext).updatePersonData(mPersonInfoBean)
            TToast.shortToast(mContext, R.string.lms_tip_save_success)
            finish()
        })
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.lms_my_identify))
        setBack(View.OnClickListener {
            exitActivity()
        })
        initListener()

        //设置颜色
        updateTextColor(
            mBinding.tvTips
        )
        updatebtnConfirmBg(mBinding.btnSave)
    }

    /**
     * 设置选中的值
     */
    private fun setMyIdentity() {
        // Values above 4 fall back to secrecy, so a stored 7 checks the secrecy item. A value of 0
        // checks nothing and leaves save disabled until a tap.
        isCheckedIndex = if (mPersonInfoBean!!.getUserIdentity()!! > 4) {
            4
        } else {
            mPersonInfoBean!!.getUserIdentity()!!
        }
        // Starts equal to isCheckedIndex, so no unsaved change is pending and leaving needs no
        // prompt.
        isSelectIndex  = if (mPersonInfoBean!!.getUserIdentity()!! > 4) {
            4
        } else {
            mPersonInfoBean!!.getUserIdentity()!!
        }
        //设置当前身份
        when (isCheckedIndex) {
            1 -> mBinding.clOwners.setChecked(true)
            2 -> mBinding.clTechnician.setChecked(true)
            3 -> mBinding.clEnthusiast.setChecked(true)
            4 -> mBinding.clSecrecy.setChecked(true)
        }
        // Descriptions depend on isSelectIndex, so this must follow the assignments above.
        refreshIdentityContentDescriptions()
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        //汽车技术
        mBinding.clTechnician.setOnClickListener{
            // Tapping the item that is already selected is ignored, so nothing is re-announced or
            // reset.
            if (!mBinding.clTechnician.isSelect) {
                // Clears all items before the tapped one is toggled on. In the reverse order the
                // tapped item would be cleared again.
                restoreState(2)
                mBinding.clTechnician.isSelect = !mBinding.clTechnician.isSelect
                refreshIdentityContentDescriptions()
                announceIdentitySelection(mBinding.clTechnician, R.string.identity_car_technician)
            }
        }
        //汽车爱好者
        mBinding.clEnthusiast.setOnClickListener{
            if (!mBinding.clEnthusiast.isSelect) {
                restoreState(3)
                mBinding.clEnthusiast.isSelect = !mBinding.clEnthusiast.isSelect
                refreshIdentityContentDescriptions()
                announceIdentitySelection(mBinding.clEnthusiast, R.string.identity_car_enthusiast)
            }
        }
        //汽车车主
        mBinding.clOwners.setOnClickListener{
                if (!mBinding.clOwners.isSelect) {
                    restoreState(1)
                    mBinding.clOwners.isSelect = !mBinding.clOwners.isSelect
                    refreshIdentityContentDescriptions()
                    announceIdentitySelection(mBinding.clOwners, R.string.identity_car_owners)
                }
        }
        //保密
        mBinding.clSecrecy.setOnClickListener{
            if (!mBinding.clSecrecy.isSelect) {
                restoreState(4)
                mBinding.clSecrecy.isSelect = !mBinding.clSecrecy.isSelect
                refreshIdentityContentDescriptions()
                announceIdentitySelection(mBinding.clSecrecy, R.string.identity_secrecy)
            }
        }
        //确定保存
        mBinding.btnSave.setOnClickListener{

                // Ignores taps made before the user info has loaded.
                if (mPersonInfoBean != null) {
                    mPersonInfoBean!!.setUserIdentity(isSelectIndex)
                    viewModel.updateUserInfo(mPersonInfoBean!!)
                }

        }

    }

    private fun restoreState(isSelectIndex: Int) {
        this.isSelectIndex = isSelectIndex
        if (mBinding.clTechnician.isSelect) {
            mBinding.clTechnician.isSelect=false
        }
        if (mBinding.clEnthusiast.isSelect) {
            mBinding.clEnthusiast.isSelect=false
        }
        if (mBinding.clOwners.isSelect) {
            mBinding.clOwners.isSelect=false
        }
        if (mBinding.clSecrecy.isSelect) {
            mBinding.clSecrecy.isSelect=false
        }
        // The parameter shadows the field but holds the same value. For example, loaded 2 and
        // tapped 3 enables save, while tapping 2 again disables it.
        mBinding.btnSave.isEnabled = isSelectIndex > 0 && isSelectIndex != isCheckedIndex
    }

    /**
     * 无障碍播报所选身份
     */
    private fun announceIdentitySelection(layout: IdentityLayout, @StringRes labelRes: Int) {
        // Fills the selected-format string with the tapped item's label.
        val text = getString(R.string.lms_a11y_identity_selected, getString(labelRes))
        AccessibilityAnnounceUtil.announce(layout, text)
    }

    /**
     * 拼接 contentDesc：base + suffix（选中时追加 selected）。
     */
    private fun itemDesc(@StringRes baseRes: Int, index: Int): String {
        val base = getString(baseRes)
        // Only the item whose index equals isSelectIndex gets the selected wording. If
        // isSelectIndex is 3, only the enthusiast item gets it.
        return if (index == isSelectIndex) {
            getString(R.string.lms_a11y_identity_selected, base)
        } else {
            base
        }
    }

    /**
     * 刷新四个 item 的 contentDesc，播报"身份+已选中"。
     */
    private fun refreshIdentityContentDescriptions() {
        // Indices here must match the ones passed to restoreState in initListener.
        mBinding.clTechnician.contentDescription = itemDesc(R.string.identity_car_technician, 2)
        mBinding.clEnthusiast.contentDescription = itemDesc(R.string.identity_car_enthusiast, 3)
        mBinding.clOwners.contentDescription = itemDesc(R.string.identity_car_owners, 1)
        mBinding.clSecrecy.contentDescription = itemDesc(R.string.identity_secrecy, 4)
    }

    /**
     * 退出页面判断是否需要提示保存信息
     */
    private fun exitActivity() {
        // A difference means a chosen identity has not been saved yet.
        if (isCheckedIndex != isSelectIndex) {
            showExit()
        } else {
            finish()
        }
    }

    /**
     * 弹出退出提示
     */
    private fun showExit() {
        val lmsDialog = VciClassicDialog(mContext)
        lmsDialog.setTitle(getString(R.string.lms_unsaved))
        lmsDialog.setMessage(R.string.lms_modify_name_tips)
        // Confirm closes without saving, which discards the pending choice.
        lmsDialog.setRightListener(R.string.lms_app_confirm) { finish() }
        lmsDialog.setLeftListener(R.string.lms_app_cancel, null)
        lmsDialog.show()
    }

    override fun onBackPressed() {
        // When entered from the login dialog, back does nothing and super is not called. The user
        // must then skip or save to leave.
        if (intentType == 0) {
            exitActivity()
        }
    }
}
