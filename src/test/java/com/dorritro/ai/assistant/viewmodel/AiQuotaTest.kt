package com.dorritro.ai.assistant.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.lms.sdk.SignIn
import com.dorritro.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The assistant's question quota as a signed-in user meets it: the free answers counted down, then the recharge code. */
@RunWith(RobolectricTestRunner::class)
class AiQuotaTest {
    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        server = StandInServer.start(0)
        SignIn.asNewUser(server, "ai@example.com")
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun freeAnswersAreCountedDownAndThenTheRechargeCodeComes() {
        val vm = AiAssistantViewModel(app)
        val code = FaultCodeData("P0301", "Cylinder 1 misfire detected")
        vm.getBaseInfo(app, code) {}
        val quota = SignIn.await(vm.remainingLD)
        assertEquals(3, quota.remainingTimes)
        assertFalse(quota.isUnlimited)

        val answers = mutableListOf<String>()
        var refused = 0
        repeat(4) {
            val ask = AiItem(ItemType.ASK, System.currentTimeMillis()).apply { askText = "Which part do I check first?" }
            val before = answers.size
            vm.getNormalAnswer(app, ask, code, { answers.add(it.content ?: "") }, { refused = it })
            SignIn.waitFor { answers.size > before || refused != 0 }
        }
        assertEquals(3, answers.size)
        assertTrue(answers[0].contains("Cylinder 1 misfire detected"))
        assertEquals(0, vm.remainingLD.value!!.remainingTimes)
        assertEquals(69015, refused)
    }
}
