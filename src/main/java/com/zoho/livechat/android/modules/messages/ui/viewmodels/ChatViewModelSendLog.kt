/*
 * Bundles the collected log strings into one text file and sends that file as a chat message. The
 * logs are joined, written through model.writeStringToFile under a name built from the app-logs
 * file name string and the current time, and then passed to model.sendMessage as a File-type
 * message. The attachment and extras both describe that file. Any exception along the way is
 * caught and logged rather than passed to the calling scope.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.UploadFileType
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.fileExists
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend function object run inside a coroutine; the scope argument is not used.
 */
internal class ChatViewModelSendLog(
    private val logs: ArrayList<String>,
    private val model: ChatViewModel,
    private val acknowledgementKey: String,
    private val conversationId: String,
    private val chatId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // One timestamp feeds both the generated file name and the string passed to
            // sendMessage, so the two stay consistent.
            val date = LDChatConfig.getCurrentTime()
            val builder = StringBuilder()
            // Entries are joined with no separator, so each log string must carry its own line
            // break if separate lines are wanted.
            for (appLog in logs) {
                builder.append(appLog)
            }
            // When the application is unavailable, context is null and the fixed "app_logs.txt"
            // name is used in both places below.
            val context = MobilistenInitProvider.application()
            // The file is written even when there are no logs; only the send below is skipped in
            // that case.
            val file = model.writeStringToFile(
                builder,
                ImageUtils.getFileName(
                    context?.getString(R.string.app_logs_txt_file_name) ?: "app_logs.txt",
                    date
                )
            )
            if (builder.isNotEmpty()) {
                // Sending also requires that the written file exists and has a nonzero length.
                if (file.fileExists() && file.length() > 0) {
                    // The length is read once so that the attachment and the extras report the
                    // same size.
                    val size: Long = file.length()
                    model.sendMessage.invoke(
                        acknowledgementKey,
                        chatId,
                        LiveChatUtil.getChat(chatId)?.visitorid,
                        date.toString(),
                        null,
                        type = Message.Type.File,
                        attachment = Message.Attachment(
                            size = size,
                            name = context?.getString(R.string.app_logs_txt_file_name)
                                ?: "app_logs.txt",
                            contentType = "text/plain",
                            mimeType = "text/plain"
                        ),
                        extras = Message.Extras(
                            resource = file.absolutePath,
                            fileName = file.name,
                            fileSize = size,
                            uploadType = UploadFileType.AppLogs
                        ),
                        files = listOf(file)
                    )
                }
            }
        } catch (throwable: Throwable) {
            // Failures from writing the file or from sending are only logged here.
            LiveChatUtil.log(throwable)
        }
    }
}
