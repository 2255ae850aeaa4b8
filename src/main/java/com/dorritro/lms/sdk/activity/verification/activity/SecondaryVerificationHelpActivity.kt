/*
 * Shows the two-factor help screen: it sets the title, optionally themes the background, and fills
 * three tip texts from string templates that take LMS's productType. When it is started with
 * INTENTTYPE 1, as the first setup step does, the llVerification section is hidden. The title-bar
 * help link on SecondaryVerificationActivity passes no extra, so that section stays visible.
 */
package com.dorritro.lms.sdk.activity.verification.activity

import android.annotation.SuppressLint
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivitySecondaryVerificationHelpBinding
import com.dorritro.lms.sdk.utils.isArtiDiag
import com.dorritro.lms.sdk.utils.isDorritroOne
import com.dorritro.lms.sdk.utils.updateAppBg

class SecondaryVerificationHelpActivity : LmsBaseActivity() {

    private val mBinding: ActivitySecondaryVerificationHelpBinding by lazy {
        ActivitySecondaryVerificationHelpBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.lms_help_label))
        // The app background is themed only when neither isArtiDiag nor isDorritroOne holds.
        if (!isArtiDiag() && !isDorritroOne()){
            updateAppBg(mBinding.rlRoot, 1)
        }
        // Each resource is a format template; StringUtils.getString inserts productType as its
        // argument, so all three tips name the same product.
        mBinding.tvStep4.text =
            StringUtils.getString(R.string.creater_verification_code_step4_tips, LMS.getInstance().productType)
        mBinding.tvTips1.text =
            StringUtils.getString(R.string.secondary_verification_help_tips1_new2, LMS.getInstance().productType)
        mBinding.tvTips2.text =
            StringUtils.getString(R.string.secondary_verification_help_tips2_new, LMS.getInstance().productType)
        // Defaults to 0 when the extra is absent, so only an explicit 1 hides the section; any
        // other value keeps it visible.
        val intentType = intent.getIntExtra(INTENTTYPE, 0)
        mBinding.llVerification.visibility = if (intentType == 1) View.GONE else View.VISIBLE
    }

    override fun setLayoutView(): View = mBinding.root

    override fun isViewBinding(): Boolean = true

    companion object{
        /**
         * Extra key shared with SecondaryVerificationFirstActivity, which puts 1 under it.
         */
        const val INTENTTYPE = "intentType"
    }

}
