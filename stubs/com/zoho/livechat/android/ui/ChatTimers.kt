// Stand-in for the live-chat SDK's chat-screen timers: the queue banner's, the end-chat countdown's
// and the waiting-for-an-agent timer; each counts down and tells its listener.
package com.zoho.livechat.android.ui

import android.os.CountDownTimer
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener

/** Counts the chat's expected queue time down; the banner shows what is left. */
class QueueTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    private var listener: QueueTimerListener? = null

    fun setListener(listener: QueueTimerListener?) {
        this.listener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.updateRemainingTime(millisUntilFinished)
    }

    override fun onFinish() {
        listener?.updateRemainingTime(0L)
    }
}

/** Counts down the seconds before an idle chat ends. */
class EndChatTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    private var listener: EndChatTimerListener? = null

    fun setListener(listener: EndChatTimerListener?) {
        this.listener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTick((millisUntilFinished / 1000).toInt())
    }

    override fun onFinish() {
        listener?.onTick(0)
    }
}

/** Counts the time a chat of [chatId] waits for an agent. */
class ChatWaitingTimer(val chatId: String?, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private var listener: ChatWaitingTimerListener? = null

    fun setListener(listener: ChatWaitingTimerListener?) {
        this.listener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener?.onTimerTick(0L)
    }
}
