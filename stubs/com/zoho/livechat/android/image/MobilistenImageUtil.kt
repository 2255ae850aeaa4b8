// Stand-in for the live-chat SDK's MobilistenImageUtil: loads a picture given as base64 text or as a
// file on the device (the stand-in fetches nothing from the network).
package com.zoho.livechat.android.image

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import java.io.File

object MobilistenImageUtil {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun loadImage(context: Context, source: String): SalesIQResult<*> {
        val bitmap = runCatching {
            if (File(source).isFile) BitmapFactory.decodeFile(source)
            else Base64.decode(source.substringAfter("base64,"), Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }.getOrNull()
        return if (bitmap != null) SalesIQResult.success(bitmap)
        else SalesIQResult.failure<Any>(SalesIQResult.Error(415, "No picture in $source"))
    }

    /** Loads the picture (a file, an address or a drawable) into the view, with the listener and placeholder given. */
    @JvmStatic
    fun loadImage(
        imageView: android.widget.ImageView,
        model: Any?,
        requestListener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>? = null,
        placeholder: android.graphics.drawable.Drawable? = null
    ) {
        com.bumptech.glide.Glide.with(imageView)
            .load(model)
            .placeholder(placeholder)
            .listener(requestListener)
            .into(imageView)
    }
}
