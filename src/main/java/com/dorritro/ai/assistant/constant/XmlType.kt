package com.dorritro.ai.assistant.constant

/**
 * Which XML a click opens: the basic data or the professional (special) data.
 */
enum class XmlType {
    DATA_BASIC,
    DATA_SPECIAL
}
