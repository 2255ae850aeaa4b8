/*
 * Uses StandardGSYVideoPlayer with its own layout and start-button icons.
 */
package com.dorritro.lms.sdk.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.dorritro.lms.sdk.R

class MyGSYVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StandardGSYVideoPlayer(context,attrs){

    override fun getLayoutId(): Int {
        return R.layout.view_my_gsy_video_player
    }

    /**
     * When mStartButton is an ImageView, it shows video_pause while playing and video_play in
     * every other state; any other view type is left unchanged.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView: ImageView = mStartButton as ImageView
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_pause)
            } else {
                imageView.setImageResource(R.drawable.video_play)
            }
        }
    }
}
