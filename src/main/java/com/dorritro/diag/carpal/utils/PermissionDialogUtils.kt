/*
 * Asks the user to confirm before a permission-related step, but only when the connected tool is
 * one of two VCI types. For those types, a CommonDialog with cancel and confirm buttons is shown.
 * Each button runs its callback.
 */
package com.dorritro.diag.carpal.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.dorritro.ble.R
import com.dorritro.diag.carpal.widget.CommonDialog
import com.dorritro.diagnose.tool.DiagnoseTool

object PermissionDialogUtils {
    fun showConfirmDialog(
        context: Context,
        content:String ,
        sureCallBack: (() -> Unit),
        cancelCallBack: (() -> Unit)
    ){
        if (DiagnoseTool.isTp005Vci() || DiagnoseTool.isCarpalVci()) {
            val commonDialog = CommonDialog(context, { cancelCallBack() }, {
                sureCallBack()
            }, content,
                context.getString(R.string.app_cancel),
                context.getString(R.string.app_confirm)
            )
            // Only tapping outside is disabled here, so a choice comes from the dialog's buttons.
            val xPopupBuilder =
                XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.black))
                    .dismissOnTouchOutside(false)
            xPopupBuilder.asCustom(commonDialog)
                .show()
        } else {
            // For any other tool, no dialog is shown and the confirm callback runs right away.
            sureCallBack()
        }
    }
}
