/*
 * Loads the profile picture for a call's conversation and pushes it into the call's metadata. On
 * success the bitmap is Base64-encoded into the shared attributes holder, which the caller also
 * sees, then saved to the conversation attributes and the chat extras. When no picture is loaded
 * and allowFallback is false, the attender's image or the metaData image is used instead.
 */
package com.zoho.livechat.android.modules.calls.domain

import android.content.Context
import android.graphics.Bitmap
import com.zoho.livechat.android.image.MobilistenImageUtil
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.domain.entities.SalesIQConversationAttributes
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.salesiqembed.ktx.toBase64String
import com.zoho.zsiqcore.av.model.ZSIQAVMetaData
import kotlin.jvm.internal.Ref

internal class CallListenerResultHandler(
    private val context: Context?,
    private val attributesRef: Ref.ObjectRef<SalesIQConversationAttributes?>,
    private val chat: SalesIQChat?,
    private val allowFallback: Boolean,
    private val metaData: ZSIQAVMetaData,
) {
    suspend fun invoke() {
        // Without a passed context the application from the init provider is used; if both are
        // null, the early return below ends the method.
        val localContext = context ?: MobilistenInitProvider.application()
        val encodedUrl =
            ZSIQAVCallHelper.getProfilePictureSource(
                attributesRef.element,
                chat,
            )

        if (encodedUrl == null || localContext == null) {
            // No picture to load: fall back to the attender's image when allowed
            if (!allowFallback) {
                // The attender image is applied only when the helper reports calls enabled;
                // otherwise the metadata is left as it is on this path.
                if (ZSIQAVCallHelper.isSalesIQCallEnabled()) {
                    ZSIQAVCallHelper.updateMetaData(image = ZSIQAVCallHelper.getAttenderMetaData(attenderId = chat?.attenderid))
                }
            }
            return
        }

        val result: SalesIQResult<*> = MobilistenImageUtil.loadImage(localContext, encodedUrl)
        if (result.isSuccess) {
            val bitmap = result.data as Bitmap
            // copy keeps the other attributes; if the holder is empty it stays null, and the
            // persistence block below is skipped.
            this.attributesRef.element =
                this.attributesRef.element?.copy(
                    encodedDisplayPicture = bitmap.toBase64String()?.value,
                )
            ZSIQAVCallHelper.updateMetaData(image = bitmap)
            // Persisting needs both a conversation ID and attributes; without them only the
            // in-call image changes.
            chat?.convID?.let {
                attributesRef.element?.let { attributes ->
                    ConversationsHelper.updateConversationAttributes(
                        it,
                        attributes,
                    )
                    ZSIQAVCallHelper.updateConversationUseCase.invoke(
                        chat.chid,
                        extras =
                            (chat.extras ?: SalesIQChat.Extras(SalesIQChat.Extras.Attributes())).apply {
                                this.attributes?.encodedDisplayPicture = attributesRef.element?.encodedDisplayPicture
                            },
                    )
                }
            }
        }

        // Loading the picture failed: fall back to the attender's image or the call's own image
        if (!result.isSuccess && !allowFallback) {
            // Uses the attender's image first and the metaData image when the attender has none;
            // with calls disabled, only the metaData image is used.
            if (ZSIQAVCallHelper.isSalesIQCallEnabled()) {
                ZSIQAVCallHelper.updateMetaData(
                    image = ZSIQAVCallHelper.getAttenderMetaData(chat?.attenderid) ?: metaData.image,
                )
            } else {
                ZSIQAVCallHelper.updateMetaData(image = metaData.image)
            }
        }
    }
}
