// Stand-in for the live-chat SDK's WavAudioRecorder: records the microphone into a WAV file (16-bit mono
// PCM at 16 kHz) for a voice note. The view is the record button, which pulses while recording.
package com.zoho.livechat.android.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.view.View
import java.io.File
import java.io.RandomAccessFile

/**
 * Calls go setOutputFile and prepare, then start and stop, then release. start opens a thread that
 * first writes a blank 44-byte header and then appends microphone PCM until stop clears the
 * volatile flag. The thread then seeks back and fills in the RIFF header from the data length. The
 * record button view grows while recording and dims when sending is turned off.
 */
class WavAudioRecorder private constructor(private val view: View?) {
    private var outputFile: String? = null
    private var recorder: AudioRecord? = null
    private var thread: Thread? = null
    @Volatile
    private var recording = false
    private var active = false
    private var enabled = true

    fun setOutputFile(path: String) {
        outputFile = path
    }

    @SuppressLint("MissingPermission")
    fun prepare() {
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        recorder = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, maxOf(size, 2048))
    }

    /** The recorder answers the record button's touches only while active. */
    fun setActive(isActive: Boolean) {
        active = isActive
    }

    /** While the visitor slides towards "cancel", the recording is marked as not to be sent. */
    fun setRecordingEnabled(isEnabled: Boolean) {
        enabled = isEnabled
        view?.alpha = if (isEnabled) 1f else 0.5f
    }

    fun start() {
        val record = recorder ?: return
        val path = outputFile ?: return
        recording = true
        record.startRecording()
        thread = Thread {
            RandomAccessFile(File(path), "rw").use { out ->
                out.setLength(0)
                out.write(ByteArray(HEADER_SIZE))
                val buffer = ByteArray(2048)
                while (recording) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) out.write(buffer, 0, read)
                }
                writeHeader(out, (out.length() - HEADER_SIZE).toInt())
            }
        }.apply { start() }
        view?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.setDuration(200L)?.start()
    }

    fun stop() {
        recording = false
        runCatching { recorder?.stop() }
        thread?.join(1000L)
        thread = null
        view?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(0L)?.start()
    }

    fun release() {
        recorder?.release()
        recorder = null
        active = false
    }

    private fun writeHeader(out: RandomAccessFile, dataSize: Int) {
        fun le32(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())
        fun le16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())
        out.seek(0)
        out.write("RIFF".toByteArray()); out.write(le32(36 + dataSize)); out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray()); out.write(le32(16)); out.write(le16(1)); out.write(le16(1))
        out.write(le32(RATE)); out.write(le32(RATE * 2)); out.write(le16(2)); out.write(le16(16))
        out.write("data".toByteArray()); out.write(le32(dataSize))
    }

    companion object {
        private const val RATE = 16000
        private const val HEADER_SIZE = 44

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(view: View?, activity: Activity?): WavAudioRecorder = WavAudioRecorder(view)
    }
}
