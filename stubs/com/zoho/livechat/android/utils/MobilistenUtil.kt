// Stand-in for the live-chat SDK's MobilistenUtil: toasts and the app's identity.
package com.zoho.livechat.android.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.util.Locale

object MobilistenUtil {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    @JvmOverloads
    fun showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        val app = MobilistenInitProvider.application() ?: return
        if (message.isNullOrEmpty()) return
        // Toasts show on the main thread, wherever the chat's work calls from.
        mainHandler.post { Toast.makeText(app, message, duration).show() }
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(messageResId: Int, duration: Int = Toast.LENGTH_SHORT) {
        val app = MobilistenInitProvider.application() ?: return
        mainHandler.post { Toast.makeText(app, messageResId, duration).show() }
    }

    @JvmStatic
    fun showErrorToast(message: String?) = showToast(message, Toast.LENGTH_LONG)

    @JvmStatic
    fun showToastMessage(message: String?) = showToast(message)

    @JvmStatic
    fun getPackageName(): String? = MobilistenInitProvider.application()?.packageName

    @JvmStatic
    fun isRtl(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

    object File {
        /** The content's type: as its provider tells it, else from the name's extension. */
        @JvmStatic
        fun getMimeType(uri: android.net.Uri?): String? {
            uri ?: return null
            val app = MobilistenInitProvider.application()
            if (uri.scheme == android.content.ContentResolver.SCHEME_CONTENT) {
                app?.contentResolver?.getType(uri)?.let { return it }
            }
            val extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension?.lowercase())
        }
    }
}
