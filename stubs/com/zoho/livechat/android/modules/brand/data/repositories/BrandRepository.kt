// Stand-in for the live-chat SDK's BrandRepository (the portal's brand: its online status and the
// pre-chat forms per status, with the question the visitor is on, and the answers a conversation's
// visitor gave on a classic form): one shared instance. The portal here has no pre-chat form unless
// one is set, and takes chats while the app says it is online.
package com.zoho.livechat.android.modules.brand.data.repositories

import android.app.Application
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form

class BrandRepository private constructor() {
    private val forms = HashMap<AppStatus, Form>()
    private var currentQuestion = 0
    private val answers = HashMap<String, Map<String, String>>()

    @Synchronized
    fun status(component: BrandComponent): AppStatus =
        if (component == BrandComponent.Call) AppStatus.CallOnline else AppStatus.Online

    /** Brings the components' statuses up to date; gives them. */
    suspend fun refreshBrandComponents(components: List<BrandComponent>): Map<BrandComponent, AppStatus> =
        components.associateWith { status(it) }

    @Synchronized
    fun form(status: AppStatus): Form? = forms[status]

    /** Sets the form visitors answer while the portal has that status. */
    @Synchronized
    fun setForm(status: AppStatus, form: Form?) {
        if (form == null) forms.remove(status) else forms[status] = form
        currentQuestion = 0
    }

    @Synchronized
    fun clearForm(status: AppStatus) {
        forms.remove(status)
        currentQuestion = 0
    }

    /** The question the visitor is to answer next in the chat, of the online form (a classic form asks on its own screen). */
    @Synchronized
    fun currentFormMessage(): Form.Message? =
        forms[AppStatus.Online]?.takeIf { it.type == Form.Type.Conversation }?.messages?.getOrNull(currentQuestion)

    /**
     * The visitor of the conversation answered the online classic form (field name to answer): its questions count
     * as received in that conversation from now on.
     */
    @Synchronized
    fun setFormAnswers(conversationId: String, given: Map<String, String>) {
        answers[conversationId] = given
        val form = forms[AppStatus.Online] ?: return
        val questions = form.messages.orEmpty()
        forms[AppStatus.Online] = form.copy(messages = questions.mapIndexed { i, question ->
            question.copy(acknowledgementKey = conversationId, isLast = i == questions.lastIndex)
        })
    }

    /** What the conversation's visitor answered on the classic form, or null. */
    @Synchronized
    fun formAnswers(conversationId: String?): Map<String, String>? = answers[conversationId]

    @Synchronized
    fun nextFormMessage() {
        currentQuestion++
    }

    companion object {
        @Volatile
        private var instance: BrandRepository? = null

        /** The one instance; the application, when given, is the one the SDK runs in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(application: Application? = null): BrandRepository =
            instance ?: synchronized(this) { instance ?: BrandRepository().also { instance = it } }
    }
}
