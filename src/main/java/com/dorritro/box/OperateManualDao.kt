/*
 * Finds, inserts and version-updates OperateManualResult records, keyed by product id and language
 * id. The ObjectBox and the box open lazily on the first use of box, and close() releases the
 * box's thread resources and closes the store.
 */
package com.dorritro.box

import android.content.Context
import io.objectbox.Box
import io.objectbox.kotlin.and
import io.objectbox.query.Query

class OperateManualDao(context: Context)
{
    val mObject: Lazy<ObjectBox> = lazy { ObjectBox.from(context!!) }
    val mBox: Lazy<Box<OperateManualResult>> = lazy { objectBox.getBox(OperateManualResult::class.java) }

    val box: Box<OperateManualResult>
        get() = mBox.value

    val objectBox: ObjectBox
        get() = mObject.value

    fun findExisting(bean: OperateManualResult): OperateManualResult?
    {
        return findByProductAndLanguage(bean.productId,bean.languageId)
    }

    fun findByProductAndLanguage(productId: String,languageId: Int): OperateManualResult?
    {
        var result: OperateManualResult? = null

        // Both conditions must match, and languageId is widened to Long for the property
        // condition. findFirst gives null when nothing matches, and the query is closed before the
        // result is returned.
        val query: Query<OperateManualResult> = box.query(
            OperateManualResult_.productId.equal(productId).and(OperateManualResult_.languageId.equal(languageId.toLong()))
        ).build()
        result = query.findFirst()
        query.close()

        return result
    }

    /**
     * Stores the bean; returns true only when an existing entry was replaced by a newer version.
     */
    fun upsert(bean: OperateManualResult): Boolean
    {
        val existing: OperateManualResult? = findExisting(bean)
        if (existing != null)
        {

            // Only a strictly higher version replaces the stored one: stored 3 and incoming 3
            // keeps the old row. The existing entity is updated in place, so its id stays the
            // same.
            if (bean.version > existing.version)
            {
                box.put(existing.updateFrom(bean))
                return true
            }

            return false
        }
        else
        {
            box.put(bean)
            return false
        }
    }

    fun close()
    {
        box.closeThreadResources()
        objectBox.close()
    }
}
