/*
 * Centered notice popup whose confirm button opens HeadShowSafetyTipsDialog and then dismisses
 * itself. onCreate blocks back-gesture dismissal on newer Android when configured, wires the
 * button, and fills the goal text with a note string whose app name is swapped depending on the
 * OEM check.
 */
package com.dorritro.diag.carpal.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.dorritro.ble.R
import com.dorritro.diag.carpal.utils.ScreenUtil
import com.dorritro.diagnose.tool.DiagnoseTool

class HeadShowNoteDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_header_show_note
    }

    override fun getMaxWidth(): Int {
        // Width is capped at the screen width less SizeUtils.dp2px(40f).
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

        (popupImplView as ConstraintLayout).findViewById<View>(R.id.tv_sure)!!.setOnClickListener {
            // The follow-up dialog is built with back-press and outside-touch dismissal disabled,
            // so its own onCreate registers the no-op back callback too.
            val safetyTipsDialog = HeadShowSafetyTipsDialog(context)
            XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(safetyTipsDialog)
                .show()
            // Dismissing after show leaves only the safety dialog on screen.
            dismiss()
        }

        var headShowNoteTips = context?.getString(R.string.head_show_note_1)
        if (DiagnoseTool.isFirstOemObd())
            // Both checks run in order. If the first one has already replaced the name, the second
            // finds nothing left to replace.
            headShowNoteTips = headShowNoteTips?.replace("CarPal", "DS100")

        if (DiagnoseTool.isSecondOemObd())
            headShowNoteTips = headShowNoteTips?.replace("CarPal", "RD30")

        ((popupImplView as ConstraintLayout).findViewById<View>(R.id.tv_goal) as? TextView)?.apply {
                // If tv_goal is not a TextView, the safe cast skips setting the text.
                text = headShowNoteTips
            }
    }

}
