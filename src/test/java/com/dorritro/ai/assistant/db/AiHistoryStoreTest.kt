package com.dorritro.ai.assistant.db

import androidx.test.core.app.ApplicationProvider
import com.dorritro.ai.assistant.bean.AiItem
import com.dorritro.ai.assistant.constant.ItemType
import com.dorritro.ai.assistant.db.entity.AiImEntity
import com.dorritro.ai.assistant.db.entity.AiPageEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat history is kept in the Room database Ai.db and read back page by page, per account. */
@RunWith(RobolectricTestRunner::class)
class AiHistoryStoreTest {

    private fun message(page: Long, created: Long, type: Int, ask: String, answer: String, account: String) = AiImEntity().apply {
        startTime = page
        createTime = created
        itemType = type
        askText = ask
        answerText = answer
        dorritroId = account
    }

    @Test
    fun savedSessionsComeBackNewestFirstAsChatRows() = runBlocking {
        val dao = DatabaseUtil.getInstance(ApplicationProvider.getApplicationContext()).getAiDao()
        for (page in listOf(1000L, 2000L)) {
            dao.insertPage(AiPageEntity(page, "u1"))
            dao.insertIm(message(page, page + 1, 0, "What does P0300 mean?", "", "u1"))
            dao.insertIm(message(page, page + 2, 1, "What does P0300 mean?", "Random misfire", "u1"))
        }
        dao.insertPage(AiPageEntity(3000L, "u2"))

        assertEquals(2, dao.queryTimeCount("u1"))
        // the page being shown (3000) is left out; the newest session comes first
        assertEquals(listOf(2000L, 1000L), dao.queryTimeList("u1", 3000L, 0, 15))
        assertEquals(listOf<Long>(), dao.queryTimeList("u1", 3000L, 1, 15))
        assertEquals(4, dao.queryImCount("u1", 1000L, 2000L))

        val rows = dao.queryByStartTime("u1", 2000L).map { AiItem(it) }
        assertEquals(listOf(ItemType.ASK, ItemType.ANSWER_NORMAL), rows.map { it.itemType })

        // a like on an answer updates its row in place
        val liked = message(2000L, 2002L, 1, "What does P0300 mean?", "Random misfire", "u1").apply { answerGoodState = 1 }
        dao.updateIm(liked)
        assertEquals(1, dao.queryByStartTime("u1", 2000L).last().answerGoodState)
        assertEquals(0, dao.queryTimeCount("nobody"))
    }
}
