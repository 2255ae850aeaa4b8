/*
 * Maps every column name to a lone ? placeholder, ignoring the name.
 */
package com.dorritro.framework.db

object InsertPlaceholder2 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return "?"
    }
}
