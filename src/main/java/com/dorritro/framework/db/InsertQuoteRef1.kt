/*
 * Quotes a name through its receiver, which must be RhinovyDatabaseMerge.
 */
package com.dorritro.framework.db

class InsertQuoteRef1(private val receiver: Any) : (String) -> String {
    override fun invoke(p1: String): String {
        return (this.receiver as RhinovyDatabaseMerge).quote(p1)
    }
}
