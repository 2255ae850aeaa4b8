/*
 * Builds a quoted column = ? fragment for parameter binding.
 */
package com.dorritro.framework.db

private object UpdateEqualsPlaceholder : (String) -> CharSequence {
    override fun invoke(column: String): CharSequence {
        return "${RhinovyDatabaseMerge.quote(column)} = ?"
    }
}
