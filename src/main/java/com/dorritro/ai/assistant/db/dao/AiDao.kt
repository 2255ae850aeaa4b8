package com.dorritro.ai.assistant.db.dao

import com.dorritro.ai.assistant.db.entity.AiImEntity
import com.dorritro.ai.assistant.db.entity.AiPageEntity

/**
 * Coroutine-based access to chat pages and messages. Results arrive through the continuation.
 */
interface AiDao {
    suspend fun insertPage(entity: AiPageEntity): Long

    suspend fun insertIm(entity: AiImEntity)

    suspend fun updateIm(entity: AiImEntity)

    suspend fun queryTimeCount(dorritroId: String): Int

    /**
     * Pages are zero-based, and the given startTime is left out.
     */
    suspend fun queryTimeList(dorritroId: String, startTime: Long, page: Int, pageSize: Int): List<Long>

    suspend fun queryImCount(dorritroId: String, startTime: Long, startTime1: Long): Int

    suspend fun queryByStartTime(dorritroId: String, startTime: Long): List<AiImEntity>
}
