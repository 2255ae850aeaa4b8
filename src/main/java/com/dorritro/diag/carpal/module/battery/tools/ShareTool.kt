/*
 * Shares a screenshot through the system chooser with an ACTION_SEND image intent, or shows a
 * short error toast when the ScreenBean has no file URI.
 */
package com.dorritro.diag.carpal.module.battery.tools

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.lms.sdk.weiget.TToast

object ShareTool {

    fun share(activity: FragmentActivity, bean: ScreenBean) {
        shareImage(activity, bean)
    }

    private fun shareImage(activity: Activity, shareParm: ScreenBean) {
        if (shareParm.fileUri != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/*"
            // The receiving app reads the image from EXTRA_STREAM.
            intent.putExtra(Intent.EXTRA_STREAM, shareParm.fileUri)
            // The chooser asks every time, so no default share app is remembered.
            val chooser = Intent.createChooser(intent, "share")
            activity.startActivity(chooser)
        } else {
            TToast.shortToast(ArtiApp.context, "share error!")
        }
    }

}
