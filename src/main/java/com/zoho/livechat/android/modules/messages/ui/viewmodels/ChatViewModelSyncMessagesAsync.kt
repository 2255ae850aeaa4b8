/*
 * Adds a batch of messages to the chat. When a delay is given, it then plays a typing indicator
 * for each message in order: the message is marked typing, the coroutine waits, and the flag is
 * cleared before the next one starts. The wait is the message's own meta typingDelay, or the given
 * default, both in seconds. Without a delay, each message is simply passed to model.syncMessage
 * and no typing state is set.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatViewModelSyncMessagesAsync(
    private val delay: Long?,
    private val model: ChatViewModel,
    private val list: List<Message>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (delay != null) {
            // All messages are added at once, before any typing flags are toggled.
            model.addMessages.invoke(list, true)
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                var nextLongMessage = iterator.next()
                model.updateMessageTypingStatus.invoke(
                    channelId = nextLongMessage.chatId,
                    nextLongMessage.id,
                    true,
                )
                // Typing delays are given in seconds
                var typingDelay = (nextLongMessage.meta?.typingDelay ?: delay) * 1000
                // For example, a meta typingDelay of 2 waits 2000 ms; with no meta value and a
                // delay of 3, it waits 3000 ms.
                delay(typingDelay)
                // Each pass clears the typing flag of the current message. If another message
                // follows, it marks that one typing and waits; after the last message's flag is
                // cleared, the loop exits.
                while (true) {
                    model.updateMessageTypingStatus.invoke(
                        channelId = nextLongMessage.chatId,
                        id = nextLongMessage.id,
                    )
                    if (iterator.hasNext()) {
                        nextLongMessage = iterator.next()
                        model.updateMessageTypingStatus.invoke(
                            channelId = nextLongMessage.chatId,
                            id = nextLongMessage.id,
                            isTyping = true,
                        )
                        typingDelay = (nextLongMessage.meta?.typingDelay ?: delay) * 1000
                        delay(typingDelay)
                    } else {
                        break
                    }
                }
            }
        } else {
            list.forEach { message ->
                model.syncMessage.invoke(message)
            }
        }
    }
}
