/*
 * Plays a VAP animation, chosen by type, inside a layout inflated around an AnimView. playAnim
 * looks up the VapInfo, copies its asset into dir, and the copy callback posts start() to the
 * view's queue. start() sets up the player and hands the VapInfo to play(). play() checks the
 * copied file's MD5 on a worker thread before playback begins. The listener callbacks only log,
 * and leaving the window stops a running animation.
 */
package com.dorritro.diag.carpal.widget.vap

import android.content.Context
import android.os.Environment
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ALog
import com.tencent.qgame.animplayer.util.IALog
import com.tencent.qgame.animplayer.util.ScaleType
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.widget.vap.VapConfig.VapInfo
import com.dorritro.diag.carpal.widget.vap.VapConfig.VapType
import java.io.File
import kotlin.concurrent.thread

/**
 * 调用流程：
 *  1. 实例化 VapView(this)
 *  2. 调用 playAnim 方法即开始播放
 *  3. 调用 stopPlay 方法停止播放
 */
class VapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAnimListener {

    companion object {
        private const val TAG = "VapView"
    }

    /**
     * 外部文件目录，不可用时使用外部存储根目录
     */
    private val dir : String by lazy { context.getExternalFilesDir(null)?.absolutePath ?: Environment.getExternalStorageDirectory().path }

    /**
     * Looked up lazily, so it only works after initView has inflated the layout in init; the !!
     * throws if the layout has no anim_view.
     */
    private val animView : AnimView by lazy { findViewById<AnimView>(R.id.anim_view)!! }

    private var assetPath = ""
    private var fileMd5 = ""
    /**
     * Starts as the CAR_INFO entry until playAnim replaces it; start() always plays whatever this
     * holds at that moment.
     */
    private var videoInfo = VapConfig.getFile(VapType.CAR_INFO)

    init {
        // Inflation must happen here so that the lazy animView lookup finds its child.
        initView()
    }

    private fun initLog() {
        // Each start() call runs this again and installs a fresh adapter that routes the player's
        // logs to android.util.Log, with info level sent to Log.d.
        ALog.setDebug(false)
        ALog.setLog(object : IALog {
            override fun d(tag: String, msg: String) {
                Log.d(tag, msg)
            }

            override fun i(tag: String, msg: String) {
                Log.d(tag, msg)
            }

            override fun e(tag: String, msg: String) {
                Log.e(tag, msg)
            }

            override fun e(tag: String, msg: String, tr: Throwable) {
                Log.e(tag, msg, tr)
            }
        })
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vap_anim_layout, this)
    }

    /**
     * 将 videoInfo.asset 拷贝到 dir 中，然后从 dir 中读取播放。
     */
    private fun loadFile() {
        val arry = arrayOf(videoInfo.asset)
        VapFileUtil.copyAssetsToStorage(context, dir, arry) {
            // Posting queues start() on the view's message queue, whichever thread ran the copy
            // callback.
            animView.post {
                start()
            }
        }
    }

    private fun play(info: VapInfo) {
        // Hashing the whole file runs off the UI thread, so startPlay is also called from this
        // worker thread.
        thread {
            val file = File("$dir/${info.asset}")
            Log.w(TAG, "file=$file")
            val md5 = VapFileUtil.getFileMD5(file)
            // Playback goes ahead only when the computed digest equals the configured md5; on a
            // mismatch it only logs, nothing plays, and no listener callback fires.
            if (info.md5 == md5){
                animView.startPlay(file)
            }else{
                Log.e(TAG, "md5 is not match, error md5=$md5")
            }
        }
    }

    private fun start() {
        initLog()
        animView.setScaleType(ScaleType.FIT_CENTER)
        // A loop count of Int.MAX_VALUE makes the animation repeat for as long as the view is
        // shown.
        animView.setLoop(Int.MAX_VALUE)
        animView.setAnimListener(this)
        play(videoInfo)
    }

    fun isPlaying(): Boolean {
        return animView.isRunning()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the player only while it runs, so a detached view does not keep decoding.
        if (animView.isRunning()){
            animView.stopPlay()
        }
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Log.d(TAG, "onFailed errorType=$errorType errorMsg=$errorMsg")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoComplete() {
        Log.d(TAG, "onVideoComplete")
    }

    override fun onVideoConfigReady(config: AnimConfig?): Boolean {
        return super.onVideoConfigReady(config)
    }

    override fun onVideoDestroy() {
        Log.d(TAG, "onVideoDestroy")
    }

    override fun onVideoStart() {
        Log.d(TAG, "onVideoStart")
    }

    /**
     * Public entry point: it picks the config, copies the file, then plays. Calling it again
     * restarts the whole chain for the new type.
     */
    fun playAnim(type: VapType){
        videoInfo = VapConfig.getFile(type)
        fileMd5 = videoInfo.md5
        assetPath = videoInfo.asset
        loadFile()
    }

    fun stopPlay(){
        animView.stopPlay()
    }

    data class VideoInfo(val fileName: String, val md5: String)

}
