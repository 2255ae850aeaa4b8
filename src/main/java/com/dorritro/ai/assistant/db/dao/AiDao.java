package com.dorritro.ai.assistant.db.dao;

import com.dorritro.ai.assistant.db.entity.AiImEntity;
import com.dorritro.ai.assistant.db.entity.AiPageEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Coroutine-based access to chat pages and messages. Results arrive through the continuation.
 */
public interface AiDao {
    Object insertPage(AiPageEntity entity, Continuation<? super Long> continuation);

    Object insertIm(AiImEntity entity, Continuation<? super Unit> continuation);

    Object updateIm(AiImEntity entity, Continuation<? super Unit> continuation);

    Object queryTimeCount(String dorritroId, Continuation<? super Integer> continuation);

    /**
     * Pages are zero-based, and the given startTime is left out.
     */
    Object queryTimeList(String dorritroId, long startTime, int page, int pageSize, Continuation<? super List<Long>> continuation);

    Object queryImCount(String dorritroId, long startTime, long startTime1, Continuation<? super Integer> continuation);

    Object queryByStartTime(String dorritroId, long startTime, Continuation<? super List<AiImEntity>> continuation);
}
