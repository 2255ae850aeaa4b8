// Stand-in for the live-chat SDK's ManifestPermissionUtil: remembers which permissions the visitor
// refused, and after a refusal explains why the chat needs one and leads to the app's settings.
package com.zoho.livechat.android.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig

object ManifestPermissionUtil {
    private const val KEY_DENIED = "permission_denied_"

    /** The visitor refused the permission. */
    @JvmStatic
    fun handlePermissionDenied(permission: String) {
        DeviceConfig.getPreferences()?.edit()?.putBoolean(KEY_DENIED + permission, true)?.apply()
    }

    /** Whether the permission was refused before, so that asking again needs the explanation. */
    @JvmStatic
    fun shouldShowPermissionDialog(permission: String): Boolean =
        DeviceConfig.getPreferences()?.getBoolean(KEY_DENIED + permission, false) == true

    /** Explains the need; its positive button opens the app's settings page. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showPermissionDialog(activity: Activity?, requestCode: Int, message: String?): AlertDialog {
        val context = activity ?: throw IllegalStateException("The chat screen is gone")
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.siq_ok) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
            .setNegativeButton(R.string.siq_cancel, null)
            .show()
    }
}
