package com.dorritro.ai.assistant.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import java.util.Locale

/**
 * Turns a spoken question into text with the platform's speech recognizer. One question per
 * [startListening]/[stopListening] pair: the result listener gets the text ("" when nothing was
 * understood), the error listener whether the failure was the network's.
 */
class SpeechRecognizerHelper(private val context: Context) {

    private var recognizer: SpeechRecognizer? = null
    private var onResult: ((String) -> Unit)? = null
    private var onError: ((Boolean) -> Unit)? = null
    private var isCancelled = false

    fun setOnResultListener(listener: (String) -> Unit) {
        onResult = listener
    }

    fun setOnErrorListener(listener: (Boolean) -> Unit) {
        onError = listener
    }

    fun startListening() {
        isCancelled = false
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            return
        }
        val speech = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(listener)
            recognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        speech.startListening(intent)
    }

    /** Ends the question; with [isCancel] the speech is dropped and no listener hears of it. */
    fun stopListening(isCancel: Boolean) {
        isCancelled = isCancel
        val speech = recognizer
        if (speech == null) {
            // No recognizer on this device: the question cannot be understood.
            if (!isCancel) onResult?.invoke("")
            return
        }
        if (isCancel) speech.cancel() else speech.stopListening()
    }

    /** Frees the recognizer (its service connection) when the screen holding it is destroyed. */
    fun release() {
        recognizer?.destroy()
        recognizer = null
    }

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        override fun onPartialResults(partialResults: Bundle?) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}

        override fun onResults(results: Bundle?) {
            if (isCancelled) return
            val texts = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            onResult?.invoke(texts?.firstOrNull()?.trim() ?: "")
        }

        override fun onError(error: Int) {
            if (isCancelled) return
            when (error) {
                SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> onResult?.invoke("")
                SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_NETWORK_TIMEOUT,
                SpeechRecognizer.ERROR_SERVER -> onError?.invoke(true)
                else -> onError?.invoke(false)
            }
        }
    }
}
