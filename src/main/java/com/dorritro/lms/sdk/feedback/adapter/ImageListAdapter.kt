/*
 * Pages through a list of image urls as full-size zoomable views, one PhotoView per item. Each
 * image is loaded through Glide with placeholder and error drawables.
 */
package com.dorritro.lms.sdk.feedback.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.dorritro.lms.sdk.R

class ImageListAdapter(private val imageUrls: List<String>) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = PhotoView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // 设置缩放配置
        imageView.maximumScale = 5.0f // 最大放大
        // PhotoView's double-tap zoom steps through its scale levels, so 3 is the middle step
        // below the maximum of 5.
        imageView.mediumScale = 3.0f
        imageView.setZoomable(true)

        return ImageViewHolder(imageView)
    }

    /**
     * The cast holds because onCreateViewHolder always creates the item view as a PhotoView.
     * position must lie within imageUrls.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(imageUrls[position])
            .placeholder(R.mipmap.ic_image_placeholder)
            .error(R.mipmap.ic_image_error)
            .into(holder.itemView as PhotoView)
    }

    override fun getItemCount(): Int = imageUrls.size

    class ImageViewHolder(itemView: PhotoView) : RecyclerView.ViewHolder(itemView)
}
