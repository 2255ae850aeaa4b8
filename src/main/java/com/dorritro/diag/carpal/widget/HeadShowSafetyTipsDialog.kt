/*
 * Safety notice popup whose confirm button saves the never-show-again checkbox state and closes
 * the popup. onCreate registers the no-op back callback when back dismissal is off, then calls
 * setupViews, which finds the checkbox and wires the button to onSureClick.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.dorritro.ble.R
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.utils.ScreenUtil

class HeadShowSafetyTipsDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_header_show_safety_tips
    }

    override fun getMaxWidth(): Int {
        return ScreenUtil.getScreenWidth(context) - SizeUtils.dp2px(40f)
    }

    /**
     * 防止返回时关闭弹窗回调
     */
    private fun doNothing() {}
    override fun onCreate() {
        super.onCreate()
        //防止返回时关闭弹窗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && popupInfo?.isDismissOnBackPressed == false) {
            hostWindow?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                doNothing()
            }
        }
        setupViews()
    }

    /**
     * 设置点击事件
     */
    private fun setupViews() {
        (popupImplView as ConstraintLayout).apply {
            // The checkbox is captured once here but read only when the button is clicked, so its
            // state at click time is what gets saved.
            val checkBoxContainer = (popupImplView as ConstraintLayout).findViewById<AppCompatCheckBox>(R.id.checkbox_never_show_again)!!

            findViewById<View>(R.id.tv_sure)!!.setOnClickListener {
                onSureClick(checkBoxContainer,  this@HeadShowSafetyTipsDialog,it)
            }
        }
    }

    private fun onSureClick(checkBox:AppCompatCheckBox,dialog: HeadShowSafetyTipsDialog,it: View) {
        val isNeverShowAgain = checkBox.isChecked
        // The flag is written on every confirm, so leaving the box unchecked stores false and
        // overwrites an earlier true.
        PreUtil.getInstance(ArtiApp.appContext).put("head_show_note_tips", isNeverShowAgain)
        dialog.dismiss()
    }
}
