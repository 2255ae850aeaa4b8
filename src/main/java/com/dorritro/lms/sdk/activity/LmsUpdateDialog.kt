/*
 * Shows an app update prompt as a non-cancelable dialog with two bottom areas: a button row and a
 * progress area. The dialog finds and themes its views in onCreate, which Dialog runs during the
 * first show(). Build holds the settings. Its build() creates and shows the dialog, then fills in
 * the text, the cancel and confirm actions and the starting area. Afterwards, setStep and
 * setProgressNum act on the live dialog, so the caller can switch to the progress area and feed it
 * progress.
 */
package com.dorritro.lms.sdk.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.view.UpgradeProgressView
import com.dorritro.lms.sdk.utils.ColorUtil

class LmsUpdateDialog(context: Context, themeResId: Int):Dialog(context,themeResId){
    lateinit var tvUpdateTitle: AppCompatTextView
    private lateinit var tvUpdateTitle1: AppCompatTextView
    lateinit var tvUpdateContent: AppCompatTextView
    lateinit var tvUpdateCancel: AppCompatTextView
    lateinit var tvUpdateSure: AppCompatTextView
    lateinit var constraintBottom:ConstraintLayout
    lateinit var constraintBottomUpdate:ConstraintLayout
    lateinit var upgradeProgress: UpgradeProgressView
    lateinit var ivUpdate:AppCompatImageView
    /**
     * The lateinit views are set only when this runs, so reading them before show() throws. The !!
     * turns a missing id in dialog_update_lms into an immediate failure. With
     * setCancelable(false), back presses and outside touches do not close the dialog; only the
     * cancel button or dismiss() do.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_lms)
        ivUpdate = findViewById(R.id.iv_update)!!
        tvUpdateTitle = findViewById(R.id.tv_update_title)!!
        tvUpdateTitle1 = findViewById(R.id.tv_update_title_1)!!
        tvUpdateContent = findViewById(R.id.tv_update_content)!!
        tvUpdateCancel = findViewById(R.id.tv_update_cancel)!!
        tvUpdateSure = findViewById(R.id.tv_update_sure)!!
        constraintBottom = findViewById(R.id.constraint_bottom)!!
        constraintBottomUpdate = findViewById(R.id.constraint_bottom_update)!!
        upgradeProgress = findViewById(R.id.upgrade_progress)!!

        ivUpdate.setImageResource(ColorUtil.updateBg)
        constraintBottom.setBackgroundResource(ColorUtil.updateBottomBg)
        constraintBottomUpdate.setBackgroundResource(ColorUtil.updateBottomBg)
        tvUpdateTitle.setTextColor(ContextCompat.getColor(context, ColorUtil.textColor))
        tvUpdateTitle1.setTextColor(ContextCompat.getColor(context, ColorUtil.textColor))
        setCancelable(false)
    }

    override fun show() {
        super.show()
    }

    /**
     * Build is a single shared object, so every setting carries over to the next build() unless
     * set again. Only step is reset there. The dialog and both listeners are let go once the
     * dialog is dismissed.
     */
    object Build{
        /**
         * The most recently built dialog; null before the first build() and after that dialog is
         * dismissed.
         */
        private var dialog: LmsUpdateDialog? = null
            private  var content: String? = null
        private var version: String? = null
        private var channel:String? = null
        /**
         * 0 shows the button row; any other value shows the progress area.
         */
        private var step: Int = 0
        /**
         * 0 shows the cancel button; any other value hides it, leaving only confirm.
         */
        private var upgradeFlag: Int = 0
        private var progressTextColor:Int = R.color.lms_color_333
        private var sureListener: (() -> Unit)? = null
        private var progress:Float = 0F
        private var cancelListener: (() -> Unit)? = null
        fun build(context: Context): LmsUpdateDialog {
            val dialog = LmsUpdateDialog(context, R.style.update_dialog )
            // show() must come before any view access below, because it triggers onCreate, which
            // sets the lateinit views.
            dialog.show()
            this.dialog = dialog
            // The identity check matters when build() has been called again. It stops a late
            // dismissal of an older dialog from clearing the newer dialog and its listeners.
            dialog.setOnDismissListener {
                if (this.dialog === dialog) {
                    this.dialog = null
                    sureListener = null
                    cancelListener = null
                }
            }

            //初始化升级内容的view
            dialog.tvUpdateContent.apply {
                //根据用户的不同身份显示不同的字体颜色 同时修改滚动条的颜色
                if (LMS.mLoginType == 0 || LMS.mLoginType == 8){
                    setTextColor(ContextCompat.getColor(context,R.color.lms_color_666))
                }else{
                    setTextColor(ContextCompat.getColor(context, ColorUtil.paraTextColor))
                }

                // With no content, the text stays as the layout sets it. Otherwise it reads: the
                // updated_version label, a full-width colon, the version, a blank line, then the
                // content.
                content?.let {
                    text = "${context.getString(R.string.updated_version)}：${version}\n\n$content"
                }

                //设置滚动条
                movementMethod = ScrollingMovementMethod.getInstance()
                // verticalScrollbarThumbDrawable exists only from API 29, so older devices keep
                // the default thumb.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    verticalScrollbarThumbDrawable = context.getDrawable(ColorUtil.scrollBarRes)
                }
            }

            dialog.tvUpdateCancel.apply {
                // The listener runs before the dismissal. The dismissal targets the dialog Build
                // currently holds, which is this one unless build() has been called again.
                setOnClickListener {
                    cancelListener?.invoke()
                    this@Build.dialog?.dismiss()
                }
                setBackgroundResource(ColorUtil.btnCancleRes)
                setTextColor(ContextCompat.getColor(context, ColorUtil.textColor))
            }

            dialog.tvUpdateSure.apply {
                setBackgroundResource(ColorUtil.btnConfirmRes)
                setTextColor(ContextCompat.getColor(context, ColorUtil.btnConfirmTextColor))

                // For any channel other than "google", including a null one, the tap switches to
                // the progress area first. The dialog stays open either way, so the listener
                // decides what follows.
                setOnClickListener {
                    if (!channel.equals("google")){
                        setStep(1)
                    }

                    sureListener?.invoke()
                }
            }

            //根据是否强制更新 修改UI
            if (upgradeFlag == 0){
                dialog.tvUpdateCancel.visibility = View.VISIBLE
            }else{
                dialog.tvUpdateCancel.visibility = View.GONE
            }

            // The bar starts at 0 on each build, whatever value setProgressNum stored before.
            dialog.upgradeProgress.setProgress(0f)

            dialog.upgradeProgress.setProgressTextColor(progressTextColor)

            // step is reset here, so a setStep call made before build() is overridden; only calls
            // made afterwards switch the area.
            step = 0
            changeStep(dialog)
            setGravity(dialog)
            return dialog
        }


        private fun changeStep(dialog: LmsUpdateDialog){
            if (step == 0){
                dialog.constraintBottom.visibility = View.VISIBLE
                dialog.constraintBottomUpdate.visibility = View.GONE
            }else{
                dialog.constraintBottom.visibility = View.GONE
                dialog.constraintBottomUpdate.visibility = View.VISIBLE
            }
        }

        /**
         * Writes the centered gravity back through window.attributes so the window applies the
         * change.
         */
        private fun setGravity(dialog: LmsUpdateDialog){
            val window = dialog.window
            val lp = window?.attributes

            lp?.gravity = Gravity.CENTER

            window?.attributes = lp
        }

        fun getDialog() = dialog
        fun  setContentStr(content:String?):Build{
            this.content = content
            return this
        }

        fun setVersionStr(version: String?):Build{
            this.version = version
            return this
        }

        fun setChannel(channel: String):Build{
            this.channel = channel
            return this
        }

        fun setUpgradeFlag(upgradeFlag: Int):Build{
            this.upgradeFlag = upgradeFlag
            return this
        }

        /**
         * Switches the live dialog's area at once. With no dialog, the value only waits until the
         * next build() resets it to 0.
         */
        fun setStep(step:Int):Build{
            this.step = step
            dialog?.let {
                changeStep(it)
            }
            return this
        }

        /**
         * Moves the live dialog's bar; with no dialog, only the field changes.
         */
        fun setProgressNum(progress:Float):Build{
            this.progress = progress

            dialog?.upgradeProgress?.setProgress(progress)
            return this
        }

        /**
         * Read at tap time, so setting it after build() still reaches the shown dialog.
         */
        fun setSureEvent(sureListener: (() -> Unit)?):Build{
            this.sureListener = sureListener
            return this
        }

        fun setCancelEvent(cancelListener: (() -> Unit)?):Build{
            this.cancelListener = cancelListener
            return this
        }

        /**
         * Read only in build(), so it affects the next dialog, not the one already showing.
         */
        fun setProgressTextColor(progressTextColor:Int):Build{
            this.progressTextColor = progressTextColor
            return this
        }

        /**
         * Does nothing when no dialog is held.
         */
        fun dismiss(): Build {
            dialog?.dismiss()
            return this
        }
    }
}
