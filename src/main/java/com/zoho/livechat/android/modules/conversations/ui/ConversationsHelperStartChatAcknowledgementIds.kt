/*
 * Holds one shared mutable list of ids, empty until filled, created on first access.
 */
package com.zoho.livechat.android.modules.conversations.ui

internal val startChatAcknowledgementIds: MutableList<String> by lazy {
    mutableListOf()
}
