package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 2, 3, 5 and 9 through the chat's view model: start a conversation, leave it as missed, send and edit a message, send the app's logs. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val chat = SalesIQChat("conv-1", "chat-1", "visitor-1", 0L, 0)
    private lateinit var viewModel: ChatViewModel

    @Before
    fun setUp() {
        ZohoSalesIQ.init(ApplicationProvider.getApplicationContext<Application>(), "app-key", "access-key", null, null)
        CursorUtility.syncConversation(chat)
        viewModel = ChatViewModel()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun startingAConversationPutsTheChatInTheDepartmentsQueue() {
        viewModel.startNewConversation("conv-1", DepartmentsUtil.SUPPORT_DEPARTMENT_ID, 0, null, null, false)
        waitFor { viewModel.isChatOpeningApiInProgress == false }
        val started = LiveChatUtil.getChat("chat-1")!!
        assertEquals(1, started.status)
        assertEquals("Support", started.departmentName)
    }

    @Test
    fun aQuestionLeftForAnOfflineDepartmentIsMissedAndToldToTheVisitor() {
        viewModel.leaveAsMissedConversation("chat-1", "conv-1", DepartmentsUtil.SUPPORT_DEPARTMENT_ID, "Is my adapter supported?", null)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(3, LiveChatUtil.getChat("chat-1")!!.status)
        assertEquals("Is my adapter supported?", LiveChatUtil.getChat("chat-1")!!.question)
        assertEquals("Support is offline. Leave a message and we will reply.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSentMessageShowsInTheChatAsSent() {
        viewModel.setAndRefreshCurrentConversationData("conv-1", "chat-1")
        viewModel.sendMessage("conv-1", "chat-1", "visitor-1", "Hello", Message.Type.Text, "m-1", null, null, null, null, false)
        val shown = runBlocking {
            withTimeout(5000) { viewModel.messagesStateFlow.first { list -> list.any { it.id == "m-1" } } }
        }.first { it.id == "m-1" }
        assertEquals("Hello", shown.content)
        assertEquals(Message.Status.Sent, shown.status)
        assertEquals("visitor-1", shown.sender)
    }

    private fun shownMessage(id: String, condition: (Message) -> Boolean = { true }): Message = runBlocking {
        withTimeout(5000) { viewModel.messagesStateFlow.first { list -> list.any { it.id == id && condition(it) } } }
    }.first { it.id == id }

    @Test
    fun anEditedMessageKeepsItsPlaceWithTheNewText() {
        viewModel.setAndRefreshCurrentConversationData("conv-1", "chat-1")
        viewModel.sendMessage("conv-1", "chat-1", "visitor-1", "Helo", Message.Type.Text, "m-2", null, null, null, null, false)
        viewModel.currentEditMessage.value = shownMessage("m-2")
        viewModel.sendMessage("conv-1", "chat-1", "visitor-1", "Hello", Message.Type.Text, "m-3", null, null, null, null, false)
        val edited = shownMessage("m-2") { it.isEdited }
        assertEquals("Hello", edited.content)
        assertEquals(null, viewModel.messagesStateFlow.value.firstOrNull { it.id == "m-3" })
    }

    @Test
    fun theAppsLogsGoToTheAgentAsATextFile() {
        viewModel.setAndRefreshCurrentConversationData("conv-1", "chat-1")
        viewModel.sendLog("conv-1", null, "chat-1", arrayListOf("first line\n", "second line\n"))
        val sent = runBlocking {
            withTimeout(5000) { viewModel.messagesStateFlow.first { list -> list.any { it.messageType == Message.Type.File } } }
        }.first { it.messageType == Message.Type.File }
        assertEquals("app_logs.txt", sent.attachment?.name)
        assertEquals("text/plain", sent.attachment?.mimeType)
        assertEquals("first line\nsecond line\n\n", java.io.File(sent.extras!!.resource!!).readText())
    }
}
