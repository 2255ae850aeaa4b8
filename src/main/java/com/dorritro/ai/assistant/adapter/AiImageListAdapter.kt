/*
 * Shows a list of image URLs as full-size zoomable pages. onCreateViewHolder builds a bare
 * PhotoView for each item, and onBindViewHolder has Glide load the URL at that position into it.
 * The URL list is fixed at construction, and nothing here replaces it.
 */
package com.dorritro.ai.assistant.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.dorritro.ai.assistant.R

class AiImageListAdapter(
    private val imageUrls: List<String>
) : RecyclerView.Adapter<AiImageListAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: PhotoView) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val photoView = PhotoView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // 配置缩放参数
            maximumScale = 5.0f // 最大放大倍数
            mediumScale = 3.0f  // 双击中等缩放
            isZoomable = true   // 允许缩放
        }
        return ImageViewHolder(photoView)
    }

    override fun getItemCount() = imageUrls.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The cast to PhotoView holds because onCreateViewHolder never creates any other view.
        // Glide shows the placeholder while loading and swaps in the error drawable if the URL
        // fails to load.
        Glide.with(holder.itemView.context)
            .load(imageUrls[position])
            .placeholder(R.drawable.ai_ic_xml_image_placeholder) // 加载占位图
            .error(R.drawable.ai_ic_xml_image_error)        // 加载失败图
            .into(holder.itemView as PhotoView)
    }
}
