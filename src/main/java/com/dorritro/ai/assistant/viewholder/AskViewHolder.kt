/*
 * Binds one user-question row: the optional timestamp, the question text, an attached image sized
 * from the screen width and the image's aspect ratio, the login avatar for some app flavors, and a
 * load-status view. The content block is hidden while loading, and the status view is hidden once
 * loading succeeds.
 */
package com.dorritro.ai.assistant.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dorritro.ai.assistant.R
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.ClickAction
import com.dorritro.ai.assistant.constant.LoadStatus
import com.dorritro.ai.assistant.databinding.AiItemAskBinding
import com.dorritro.ai.assistant.util.FlavorUtil
import com.dorritro.lms.sdk.LMS

/**
 *  AI 小助手的「提问的对话」项，用以展示当前用户的提问信息。
 */
internal class AskViewHolder(private val binding: AiItemAskBinding) : AiBaseViewHolder(binding.root) {
    override fun onBindViewHolder(position: Int, aiItem: AiItem, isAnswering: Boolean, onItemClickListener: (clickAction: ClickAction) -> Unit) {
        binding.tvTime.text = aiItem.timeStr
        binding.tvTime.visibility = if (aiItem.timeStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvAsk.text = aiItem.askText
        binding.ivImage.visibility = if (aiItem.imagePath.isNotEmpty()) View.VISIBLE else View.GONE
        // The content block stays hidden while the question is still loading.
        binding.clContent.visibility = if (aiItem.loadStatus == LoadStatus.LOADING) View.GONE else View.VISIBLE
        if (aiItem.imagePath.isNotEmpty()) {
            val screenWidth = binding.root.context.resources.displayMetrics.widthPixels
            // Portrait images (width less than height) use 175 and all others 224, scaled against
            // a 375-wide reference. On a 1080-pixel screen a 600×800 image becomes 1080*175/375 =
            // 504 wide and 504*800/600 = 672 high.
            val size = if (aiItem.imageWidth < aiItem.imageHeight) 175 else 224
            val showWidth = screenWidth * size / 375
            val showHeight = showWidth * aiItem.imageHeight / aiItem.imageWidth
            binding.ivImage.layoutParams = binding.ivImage.layoutParams.apply {
                width = showWidth
                height = showHeight
            }
            Glide.with(binding.ivImage)
                .load(aiItem.imagePath)
                .into(binding.ivImage)
        }
        // The avatar loads only for these two flavors, with a logged-in user whose url is not
        // blank; otherwise this method leaves ivLogo untouched.
        if ((FlavorUtil.isAppTopScan() || FlavorUtil.isAppCarPal()) && LMS.getInstance().isLogin ) {
            LMS.getInstance().localUserInfo?.apply {
                if (!url.isNullOrBlank()) {
                    val icon = binding.ivLogo
                    Glide.with(icon).load(url).placeholder(R.drawable.ai_ic_lms_default_head)
                        .error(R.drawable.ai_ic_lms_default_head)
                        .circleCrop()
                        .into(icon)
                }
            }
        }
        binding.itemStatus.setLoadingStatus(aiItem.loadStatus)
        binding.itemStatus.visibility = if (aiItem.loadStatus == LoadStatus.SUCCESS) View.GONE else View.VISIBLE
    }

    constructor(parent: ViewGroup) : this(AiItemAskBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_ask, parent, false)))
}
