package com.dorritro.diag.carpal.utils

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.salesiqembed.ZohoSalesIQ
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1: the app's support entry opens the live chat, with the device's model for the agent. */
@RunWith(RobolectricTestRunner::class)
class ZoHoManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showChatOpensTheChatScreenOnceTheChatIsStarted() {
        ZoHoManager.init(app, "app-key", "access-key")
        shadowOf(Looper.getMainLooper()).idle()

        ZoHoManager.showChat()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component?.className)
        assertTrue(ZohoSalesIQ.Visitor.getInfo()["Model"] in setOf("CarPal", "DS100"))
    }

    @Test
    fun withoutKeysTheChatDoesNotOpen() {
        ZoHoManager.init(app, "", "")
        shadowOf(Looper.getMainLooper()).idle()

        ZoHoManager.showChat()

        assertNull(shadowOf(app).nextStartedActivity)
    }
}
