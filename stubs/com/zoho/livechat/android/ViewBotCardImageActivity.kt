// Stand-in for the live-chat SDK's ViewBotCardImageActivity: shows a bot card's picture full screen,
// titled with the bot's name.
package com.zoho.livechat.android

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.zoho.livechat.android.image.MobilistenImageUtil
import com.zoho.livechat.android.ui.customviews.ZoomableImageView

class ViewBotCardImageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ZoomableImageView(this).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setZoomEnabled(true)
        }
        setContentView(imageView)
        title = intent.getStringExtra("IMAGEDNAME").orEmpty()
        MobilistenImageUtil.loadImage(imageView, intent.getStringExtra("IMAGEURI"))
    }
}
