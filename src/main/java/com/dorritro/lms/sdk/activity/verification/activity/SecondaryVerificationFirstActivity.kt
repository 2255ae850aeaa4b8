/*
 * Shows the first of three setup steps: it reads the secret from the SECRET extra, shows it as
 * text and renders it into an otpauth TOTP QR code bitmap. The user can copy the key, save the QR
 * image to the gallery, open the help screen, or move on to SecondaryVerificationSecondActivity.
 * qrCodeBitmap is shared state: initData fills it and saveImage writes it out. Saving asks for
 * storage permission only below Android Q; the grant comes back through onRequestPermissionsResult
 * to PermissionsUtils and then to galleryResult.
 */
package com.dorritro.lms.sdk.activity.verification.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivitySecondaryVerificationFirstBinding
import com.dorritro.lms.sdk.utils.PermissionsUtils
import com.dorritro.lms.sdk.utils.QRCodeUtil
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.isArtiDiag
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.TToast

class SecondaryVerificationFirstActivity : LmsBaseActivity() {

    private val mBinding: ActivitySecondaryVerificationFirstBinding by lazy {
        ActivitySecondaryVerificationFirstBinding.inflate(layoutInflater)
    }

    /**
     * Null until initData runs; saveImage passes whatever it holds to ImageUtils.save2Album.
     */
    var qrCodeBitmap: Bitmap? = null

    /**
     * Callback passed to PermissionsUtils in initPermission: a grant saves the image, and a
     * refusal does nothing.
     */
    private val galleryResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            saveImage()
        }

        override fun forbidPermission() {
        }
    }

    override fun initData() {
        super.initData()
        val secret = intent.getStringExtra(SECRET)
        mBinding.tvKey.text = secret
            qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(
                "otpauth://totp/" + (if (LMS.getInstance().appType == 1) {
                    "${SystemUtil.getAppName(mContext)}:${LMS.getInstance().loginName}"
                } else {
                    "Examplesoft:${LMS.getInstance().loginName}"
                }) + "?secret=" + secret + "&algorithm=SHA1" +
                        "&digits=6",
                SizeUtils.dp2px( 150f), SizeUtils.dp2px(150f))
        mBinding.ivQrcode.setImageBitmap(qrCodeBitmap)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        setTitle(getString(R.string.secondary_verification))
        // Appends the step counter (1/3) to the localized label, which is why SetTextI18n is
        // suppressed.
        mBinding.btnNext.text = getString(R.string.diagnosis_scan_continue) + "（1/3）"
        if (!isArtiDiag()){
            updateAppBg(mBinding.rlRoot, 1)
            updateTxtConfirmBg(mBinding.btnNext)
        }else{
            // With isArtiDiag set, only appType 1 changes anything: the key and code panels get a
            // light grey background.
            if (LMS.getInstance().appType == 1) {
                mBinding.clKey.setBackgroundResource(R.color.lms_color_F5F5F5)
                mBinding.clCode.setBackgroundResource(R.color.lms_color_F5F5F5)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.btn_save->{
                // Below API 29, writing to the shared gallery needs WRITE_EXTERNAL_STORAGE; from Q
                // on, saveImage runs directly without a permission request.
                if (Build.VERSION.SDK_INT< Build.VERSION_CODES.Q) {
                    initPermission()
                }else{
                    saveImage()
                }
            }
            R.id.btn_copy->{
                // Copies the displayed text, which is the secret set in initData.
                ClipboardUtils.copyText(mBinding.tvKey.text.toString())
                TToast.shortToast(mContext, R.string.copy_success)
            }
            R.id.btn_next->{
                startActivity(
                    Intent(this, SecondaryVerificationSecondActivity::class.java)
                )
            }
            // INTENTTYPE 1 makes the help screen hide its llVerification section.
            R.id.tv_creater->{
                startActivity(Intent(
                    this,
                    SecondaryVerificationHelpActivity::class.java
                ).putExtra(SecondaryVerificationHelpActivity.INTENTTYPE, 1))
            }
        }
    }

    private fun initPermission(){
        // If the permission is already granted, the image is saved at once; otherwise
        // PermissionsUtils asks, showing the storage tips string, and galleryResult handles the
        // outcome.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            PermissionsUtils.getInstance().chekPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                galleryResult,
                getString(R.string.lms_storage_permission_tips)
            )
        }else{
            saveImage()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded to PermissionsUtils, which made the request in initPermission, so its result
        // can reach galleryResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * MissingPermission is suppressed because callers below Q check storage permission first. The
     * bitmap is stored as JPEG, and a null URI from save2Album selects the error toast instead of
     * the success one.
     */
    @SuppressLint("MissingPermission")
    fun saveImage() {
        //保存图片至相册
        val uri = ImageUtils.save2Album(qrCodeBitmap, Bitmap.CompressFormat.JPEG)
        TToast.shortToast(mContext, if(uri == null) R.string.liveData_save_error else R.string.tip_save_success)
    }

    override fun setLayoutView(): View = mBinding.root

    override fun setListener() {
        super.setListener()
        mBinding.btnSave.setOnClickListener(this)
        mBinding.btnCopy.setOnClickListener(this)
        mBinding.btnNext.setOnClickListener(this)
        mBinding.tvCreater.setOnClickListener(this)
    }

    override fun isViewBinding(): Boolean = true

    companion object{
        const val SECRET = "secret"
    }

}
