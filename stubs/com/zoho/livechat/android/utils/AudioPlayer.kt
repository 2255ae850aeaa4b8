// Stand-in for the live-chat SDK's AudioPlayer: plays one voice note at a time.
package com.zoho.livechat.android.utils

import android.media.MediaPlayer

object AudioPlayer {
    private var player: MediaPlayer? = null

    /** Plays the file, stopping the note that was playing. */
    @JvmStatic
    fun play(path: String) {
        release()
        player = MediaPlayer().apply {
            setDataSource(path)
            setOnCompletionListener { release() }
            prepare()
            start()
        }
    }

    @JvmStatic
    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    /** Stops playing and frees the player. */
    @JvmStatic
    fun release() {
        player?.release()
        player = null
    }
}
