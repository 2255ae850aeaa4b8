/*
 * Room row for one chat page, keyed by startTime and tagged with dorritroId, the same pair of
 * fields that AiImEntity also records.
 */
package com.dorritro.ai.assistant.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**Ai Page entity class*/
@Entity
class AiPageEntity {
    @PrimaryKey
    var startTime = System.currentTimeMillis()

    var dorritroId = ""

    constructor()
    constructor(startTime: Long, dorritroId: String) {
        this.startTime = startTime
        this.dorritroId = dorritroId
    }
}
