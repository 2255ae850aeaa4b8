// Stand-in for the live-chat SDK's SmileyParser: shows the text smileys of chat messages (":)", ":(" ...)
// as emoji.
package com.zoho.livechat.android.parser

class SmileyParser private constructor() {
    private val smileys = linkedMapOf(
        ":-)" to "\uD83D\uDE42", ":)" to "\uD83D\uDE42",
        ":-(" to "\uD83D\uDE41", ":(" to "\uD83D\uDE41",
        ":-D" to "\uD83D\uDE00", ":D" to "\uD83D\uDE00",
        ";-)" to "\uD83D\uDE09", ";)" to "\uD83D\uDE09",
        ":-P" to "\uD83D\uDE1B", ":P" to "\uD83D\uDE1B",
        ":'(" to "\uD83D\uDE22", "<3" to "\u2764\uFE0F"
    )
    private val pattern = Regex(smileys.keys.joinToString("|") { Regex.escape(it) })

    /** The text with each smiley replaced by its emoji; "" for null. */
    fun addSmileys(text: CharSequence?): CharSequence =
        text?.let { pattern.replace(it) { match -> smileys.getValue(match.value) } }.orEmpty()

    companion object {
        private val shared by lazy { SmileyParser() }

        @JvmStatic
        fun getInstance(): SmileyParser = shared
    }
}
