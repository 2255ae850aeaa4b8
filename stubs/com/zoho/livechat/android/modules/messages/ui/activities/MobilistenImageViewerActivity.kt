// Stand-in for the live-chat SDK's MobilistenImageViewerActivity: shows a chat message's picture full
// screen (the file kept on the device, else its address), titled with the sender's name.
package com.zoho.livechat.android.modules.messages.ui.activities

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.zoho.livechat.android.image.MobilistenImageUtil
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.ui.customviews.ZoomableImageView

class MobilistenImageViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ZoomableImageView(this).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setZoomEnabled(true)
        }
        setContentView(imageView)
        title = intent.getStringExtra("display_name").orEmpty()
        val message = MessagesRepository.getInstance().messagesOf(intent.getStringExtra("chat_id"))
            .firstOrNull { it.id == intent.getStringExtra("message_id") }
        val source = message?.extras?.localFilePath ?: message?.attachment?.url
        MobilistenImageUtil.loadImage(imageView, source)
    }
}
