package com.dorritro.ai.assistant.bean

import com.dorritro.ai.assistant.constant.ItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat list's rules: history goes above the guide, rows keep distinct times, a new account starts over. */
@RunWith(RobolectricTestRunner::class)
class AiItemListTest {

    @Test
    fun historyIsPrependedAboveTheGuideAndANewAccountKeepsOnlyTheFixedRows() {
        val list = AiItemList(false, 1000L)
        assertEquals(0, list.guideIndex)
        val basic = AiItem(ItemType.DATA_BASIC, 1000L).apply { createTime = list.guideItem.createTime + 10 }
        list.add(list.guideIndex + 1, basic)
        val ask = AiItem(ItemType.ASK, 1000L).apply { createTime = basic.createTime + 10 }
        val answer = AiItem(ItemType.ANSWER_NORMAL, 1000L).apply { createTime = ask.createTime }
        list.add(ask)
        list.add(answer)
        // two rows made in the same millisecond still get distinct times (the history key)
        assertNotEquals(ask.createTime, answer.createTime)

        // a page of older history goes on top; the guide row moves down with it
        val older = listOf(AiItem(ItemType.ASK, 1L).apply { createTime = 1L }, AiItem(ItemType.ANSWER_NORMAL, 1L).apply { createTime = 2L })
        list.addAll(0, older)
        assertEquals(2, list.guideIndex)
        assertSame(list.guideItem, list[list.guideIndex])
        // a reply for a row that has moved down is still put on its own row
        assertSame(answer, list[list.indexOf(answer, 3)])

        // another account logs in: the chat goes, the guide and the basic data stay
        list.clearIM()
        assertEquals(listOf(ItemType.GUIDE, ItemType.DATA_BASIC), list.map { it.itemType })
        assertSame(list.guideItem, list[list.guideIndex])
    }
}
