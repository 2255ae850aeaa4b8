// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.kotlin

import io.objectbox.query.QueryCondition

/** Combines two conditions: both must hold. */
infix fun <T> QueryCondition<T>.and(queryCondition: QueryCondition<T>): QueryCondition<T> {
    return this.and(queryCondition)
}
