/*
 * Maps a column to a quoted equality test against a placeholder.
 */
package com.dorritro.framework.db

private object MatchesEqualsPlaceholder : (String) -> CharSequence {
    override fun invoke(column: String): CharSequence {
        return "${RhinovyDatabaseMerge.quote(column)} = ?"
    }
}
