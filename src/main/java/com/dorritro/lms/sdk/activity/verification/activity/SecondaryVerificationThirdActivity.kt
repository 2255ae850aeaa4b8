/*
 * Final step of turning on two-factor verification: it shows the backup key passed in the intent,
 * lets the user copy it, and on confirmation asks the view model to update the status with the
 * open code. LiveData observers set up in initData drive what happens next. A success sends a
 * local broadcast and shows a success dialog, an expiry shows a failure dialog, and the request
 * flag toggles the loading dialog. Both the title-bar back button and system back open a
 * confirm-exit dialog instead of closing the page.
 */
package com.dorritro.lms.sdk.activity.verification.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.ClipboardUtils
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.activity.verification.vm.VerificationViewModel
import com.dorritro.lms.sdk.databinding.ActivitySecondaryVerificationThirdBinding
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateHintTextColor
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.utils.isArtiDiag
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog

//第三页
class SecondaryVerificationThirdActivity : LmsBaseActivity(){

    /**
     * Inflated lazily on first use; setLayoutView returns its root and isViewBinding returns true.
     */
    private val mBinding by lazy { ActivitySecondaryVerificationThirdBinding.inflate(layoutInflater) }

    //开启动态码
    lateinit var openCode:String
    //vm
    private val viewModel by lazy { ViewModelProvider(this)[VerificationViewModel::class.java] }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.secondary_verification))
        setBack {
            exitActivity()
        }
        // When isArtiDiag() is false, the theme helpers recolour the background, hint, texts and
        // button; otherwise only appType 1 gets a fixed grey key background.
        if (!isArtiDiag()){
            updateAppBg(mBinding.rlRoot,1)
            updateHintTextColor(mBinding.tvTips)
            updateTextColor(mBinding.tvWarn,mBinding.tvTitle1)
            updateTxtConfirmBg(mBinding.btnNext)
        }else{
            if (LMS.getInstance().appType==1){
                mBinding.clKey.setBackgroundResource(R.color.lms_color_F5F5F5)
            }
        }

    }



    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // The button reads the done label plus "（3/3）" in full-width parentheses, marking this as
        // page three of three.
        mBinding.btnNext.text="${getString(R.string.mine_done)}（3/3）"
        val bcode = intent.getStringExtra(BACKUPCODE)
        // lateinit and assigned only here, so the save dialog's confirm relies on initData having
        // run; a missing extra becomes the text "null" through toString().
        openCode = intent.getStringExtra(OPENCODE).toString()
        mBinding.tvKey.text = bcode

        // Broadcasting ACTION_OPEN_TWO_FACTOR lets local receivers learn that two-factor is now on
        // before the success dialog appears.
        viewModel.openTwoFactorResult.observe(this){
            LocalBroadcastManager.getInstance(LMS.mContext).sendBroadcast(Intent(Config.ACTION_OPEN_TWO_FACTOR))
            lmsDialogDismiss()
            showSuccessTips()
        }
        viewModel.openExpireResult.observe(this){
            lmsDialogDismiss()
            showFailedTips()
        }

        // true shows the shared loading dialog; false dismisses it.
        viewModel.requestResult.observe(this){isLoad->
            if (isLoad){
                lmsLoadDialog.show()
            }else{
                lmsDialogDismiss()
            }
        }

    }

    override fun setLayoutView(): View = mBinding.root

    override fun isViewBinding()=true

    override fun setListener() {
        super.setListener()
        mBinding.btnCopy.setOnClickListener(this)
        mBinding.btnNext.setOnClickListener(this)
    }

    /**
     * super is not called, so system back never closes the page directly; only the exit dialog's
     * confirm does.
     */
    override fun onBackPressed() {
        exitActivity()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_next -> {
                showSaveTips()
            }
            R.id.btn_copy->{
                // Copies whatever tvKey currently shows, which is the backup code set in initData.
                ClipboardUtils.copyText(mBinding.tvKey.text.toString())
                TToast.shortToast(mContext, R.string.copy_success)
            }
        }
    }

    //退出activity
    private fun exitActivity(){
        // Cancel only dismisses the dialog, while confirm leaves through
        // finishVerificationActivity.
        val dialog = VciClassicDialog(this)
        dialog.setTitle(getString(R.string.dialog_prompt))
        dialog.setMessage(getString(R.string.open_secondary_verification_exit_tips))
        dialog.setLeftListener(R.string.app_cancel) {
            dialog.dismiss()
        }
        dialog.setRightListener(R.string.app_confirm) {
            //返回验证页面
            finishVerificationActivity()
        }
        dialog.show()
    }

    private fun showSuccessTips(){
        val dialog = VciClassicDialog(this)
        dialog.setTitle(getString(R.string.open_success))
        dialog.setMessage(getString(R.string.open_secondary_verification_success_tips_new))
        dialog.setRightListener(R.string.app_confirm) {
            //返回验证页面
            finishVerificationActivity()
        }
        dialog.show()
    }

    /**
     * Unlike the success dialog, confirming here leaves through finishVerificationActivity2.
     */
    private fun showFailedTips(){
        val dialog = VciClassicDialog(this)
        dialog.setTitle(getString(R.string.open_failed))
        dialog.setMessage(getString(R.string.http_code_z60567))
        dialog.setRightListener(R.string.app_confirm) {
            //返回验证页面
            finishVerificationActivity2()
        }
        dialog.show()
    }

    //保存备份密钥提示
    private fun showSaveTips(){
        val dialog = VciClassicDialog(this)
        dialog.setTitle(getString(R.string.important_tip))
        dialog.setMessage(getString(R.string.open_secondary_verification_save_tips))
        dialog.setLeftListener(R.string.app_cancel) {
            dialog.dismiss()
        }
        // The request's outcome arrives through the observers registered in initData, not through
        // a return value.
        dialog.setRightListener(R.string.app_confirm) {
            dialog.dismiss()
            viewModel.updateStatus(1,openCode)
        }
        dialog.show()
    }

    companion object{
        /**
         * Intent extra keys; the launching page must put the backup code and open code under these
         * names.
         */
        const val BACKUPCODE="backupCode"
        const val OPENCODE="openCode"
    }

}
