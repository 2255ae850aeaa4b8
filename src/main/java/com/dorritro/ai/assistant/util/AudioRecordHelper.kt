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
import kotlinx.coroutines.isActive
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
        if (job?.isActive == true) return

        wantRecord = true
        val previous = job
        job = activity.lifecycleScope.launch(Dispatchers.IO) {
            var record: AudioRecord? = null
            try {
                // Wait until an earlier recorder has been released before opening a new one.
                previous?.join()
                val created = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                record = created
                audioRecord = created
                created.startRecording()
                while (wantRecord && isActive) {
                    val readResult = created.read(dataArray, 0, dataArray.size)
                    if (readResult > 0) {
                        val samples = dataArray.copyOf(readResult)
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            // Only the readResult samples are passed, as a copy the IO loop
                            // does not overwrite.
                            callback?.invoke(samples)
                        }
                    }
                }
            } catch (e: Exception) {
                // 录音异常时直接结束
            } finally {
                // The recorder is released on the thread that reads from it.
                record?.release()
                if (audioRecord === record) audioRecord = null
            }
        }
    }

    internal fun stopRecord() {
        wantRecord = false
        // Clearing wantRecord or cancelling ends the read loop after the current read; the job
        // then releases the recorder on its own thread.
        job?.cancel()
    }
}
