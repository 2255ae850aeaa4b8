/*
 * Starts two-factor setup: tapping the next button calls viewModel.openTwoFactor, and the activity
 * then reacts to two LiveData streams from that view model. requestResult shows or hides the
 * loading dialog, while secretResult either opens the first setup step with the secret as an extra
 * or shows a failure toast. The help link in the title bar opens the help screen without extras.
 */
package com.dorritro.lms.sdk.activity.verification.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.activity.verification.vm.VerificationViewModel
import com.dorritro.lms.sdk.databinding.ActivitySecondaryVerificationBinding
import com.dorritro.lms.sdk.utils.isArtiDiag
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.TToast

class SecondaryVerificationActivity : LmsBaseActivity() {

    /**
     * Inflated on first access; setLayoutView hands its root to the base class, and the theming
     * and listener code read views from this same instance.
     */
    private val mBinding: ActivitySecondaryVerificationBinding by lazy {
        ActivitySecondaryVerificationBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same view model instance survives
     * configuration changes and keeps its LiveData values.
     */
    private val viewModel: VerificationViewModel by lazy {
        ViewModelProvider(this)[VerificationViewModel::class.java]
    }

    override fun initData() {
        super.initData()
        viewModel.requestResult.observe(this){
            if(it){
                lmsLoadDialog.show()
            }else{
                lmsDialogDismiss()
            }
        }
        viewModel.secretResult.observe(this){
            // Dismissed here as well, so the loading dialog closes once a secret arrives,
            // whichever order the two streams emit in.
            lmsDialogDismiss()
            // An empty secret counts as failure; only a non-empty one is forwarded under
            // SecondaryVerificationFirstActivity.SECRET.
            if (it.isNotEmpty()){
                startActivity(
                    Intent(this, SecondaryVerificationFirstActivity::class.java).putExtra(SecondaryVerificationFirstActivity.SECRET, it)
                )
            }else{
                TToast.shortToast(this, R.string.faild)
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.secondary_verification))
        setRightText(R.string.lms_help_label){
            startActivity(Intent(this, SecondaryVerificationHelpActivity::class.java))
        }
        // Background and confirm-button theming are skipped entirely when isArtiDiag holds.
        if (!isArtiDiag()){
            updateAppBg(mBinding.rlRoot, 1)
            updateTxtConfirmBg(mBinding.btnNext)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.btn_next-> viewModel.openTwoFactor()
        }
    }

    override fun setLayoutView(): View = mBinding.root

    override fun setListener() {
        super.setListener()
        mBinding.btnNext.setOnClickListener(this)
    }

    override fun isViewBinding(): Boolean = true

    companion object{
        const val TAG = "SecondaryVerificationActivity"

        @JvmStatic
        fun startActivity(context: Context){
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, which Android
            // otherwise rejects with an exception when starting an activity.
            context.startActivity(Intent(context, SecondaryVerificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

}
