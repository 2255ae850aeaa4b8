/*
 * Maps a column to a quoted condition for the row: IS NULL when its value is null, otherwise IS
 * with a placeholder.
 */
package com.dorritro.framework.db

private class FindRowCondition(private val row: Map<String, Any?>) : (String) -> CharSequence {
    override fun invoke(column: String): CharSequence {
        return if (row[column] == null) {
            "${RhinovyDatabaseMerge.quote(column)} IS NULL"
        } else {
            "${RhinovyDatabaseMerge.quote(column)} IS ?"
        }
    }
}
