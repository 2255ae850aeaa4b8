package com.dorritro.ai.assistant.util

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioRecordHelper(private val activity: ComponentActivity) {

    companion object {
        private const val SAMPLE_RATE_IN_HZ = 44100
    }

    @Volatile
    private var job: Job? = null
    @Volatile
    private var wantRecord = false
    @Volatile
    private var audioRecord: AudioRecord? = null

    private var bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2
    /**
     * bufferSize is in bytes and each 16-bit sample takes two, so bufferSize / 2 shorts fill it. A
     * minimum of 3528 bytes gives 7056 bytes and 3528 shorts.
     */
    internal val dataArray: ShortArray = ShortArray(bufferSize / 2)
    internal var callback: ((dataArray: ShortArray) -> Unit)? = null

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            // Recording stops when the activity stops and is not restarted when it returns.
            override fun onStop(owner: LifecycleOwner) {
                stopRecord()
            }

            override fun onDestroy(owner: LifecycleOwner) {
            }
        })
    }

    @SuppressLint("MissingPermission")
    internal fun startRecord() {
        // A second start is ignored while a job is running.
        if (wantRecord || job != null) return

        wantRecord = true
        job = activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                audioRecord?.startRecording()
                while (wantRecord) {
                    // If stopRecord has already cleared audioRecord, the exception thrown here
                    // ends the job through the catch below.
                    val readResult = audioRecord!!.read(dataArray, 0, dataArray.size)
                    if (readResult > 0) {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            // The shared dataArray is passed whole, not just the readResult
                            // samples, and the IO loop may refill it before this runs.
                            callback?.invoke(dataArray)
                        }
                    }
                }
            } catch (e: Exception) {
                // 录音异常时直接结束
            }
        }
    }

    internal fun stopRecord() {
        wantRecord = false
        // Clearing wantRecord is what ends the read loop; cancel alone would not, because the loop
        // never suspends.
        job?.cancel()
        job = null
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
    }
}
