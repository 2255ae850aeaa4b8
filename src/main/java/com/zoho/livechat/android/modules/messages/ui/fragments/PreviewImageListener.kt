package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.livechat.android.R
import com.zoho.salesiqembed.ktx.getTintedDrawable

/**
 * Listener for the share preview's picture: a picture that cannot be shown is replaced by the file
 * icon, so the visitor still sees what is about to be sent.
 */
internal class PreviewImageListener(private val imageView: ImageView) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        imageView.setImageDrawable(imageView.context.getTintedDrawable(R.drawable.ic_salesiq_file_filled, Color.parseColor("#333333")))
        return true
    }
}
