/*
 * Feeds a question for an offline department through ChatViewModel and checks the stored chat and
 * the toast the visitor sees. setUp stores the chat first, so the view model finds it by id, and
 * then builds the view model. The work finishes off the test thread, so waitFor idles the main
 * looper until the toast appears.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.os.Looper
import com.dorritro.diag.carpal.MainScreenRig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Through the chat's view model: a question for an offline department left as missed (job 2). */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    @get:Rule
    val rig = MainScreenRig()

    /**
     * The ids given here are the ones passed to leaveAsMissedConversation, so the stored chat is
     * the one updated.
     */
    private val chat = SalesIQChat("conv-1", "chat-1", "visitor-1", 0L, 0)
    private lateinit var viewModel: ChatViewModel

    @Before
    fun setUp() {
        CursorUtility.syncConversation(chat)
        viewModel = ChatViewModel()
    }

    /**
     * Polls for up to 5000 ms, idling the main looper every 20 ms. On timeout it returns quietly,
     * and the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aQuestionLeftForAnOfflineDepartmentIsMissedAndToldToTheVisitor() {
        viewModel.leaveAsMissedConversation("chat-1", "conv-1", DepartmentsUtil.SUPPORT_DEPARTMENT_ID, "Is my adapter supported?", null)
        waitFor { ShadowToast.getLatestToast() != null }
        // Status 3 marks the chat as missed, and the question is kept on the chat.
        assertEquals(3, LiveChatUtil.getChat("chat-1")!!.status)
        assertEquals("Is my adapter supported?", LiveChatUtil.getChat("chat-1")!!.question)
        assertEquals("Support is offline. Leave a message and we will reply.", ShadowToast.getTextOfLatestToast())
    }
}
