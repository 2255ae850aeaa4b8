/*
 * Shows a permission tip in a CommonDialog with cancel and confirm labels, built with a single
 * sureClick callback. The popup is wrapped in XPopup with a black navigation bar.
 */
package com.dorritro.diag.carpal.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.dorritro.ble.R
import com.dorritro.diag.carpal.widget.CommonDialog

object PermissionTipUtils {

    fun showTipDialog(context: Context,tipsText: String,sureClick: () -> Unit) {
        val commonDialog = CommonDialog(context, {
            sureClick()
        }, tipsText,
            context.getString(R.string.app_cancel),
            context.getString(R.string.app_confirm)
        )
        // Both outside taps and the back key are ignored, so the dialog closes only through its
        // own buttons.
        val xPopupBuilder =
            XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
        xPopupBuilder.asCustom(commonDialog)
            .show()
    }
}
