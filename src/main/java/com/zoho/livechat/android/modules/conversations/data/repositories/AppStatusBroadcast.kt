/*
 * Refreshes the chat brand component, then sends a local "receivelivechat" broadcast with the
 * message "appstatus", but only while a current chat exists.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent

internal suspend fun ConversationsRepository.broadcastAppStatus() {
    // With no current chat, nothing is refreshed or broadcast.
    commonPreferencesLocalDataSource.getCurrentChat() ?: return
    brandRepository.refreshBrandComponents(listOf(BrandComponent.Chat))
    val localBroadCastManager = LocalBroadcastManager.getInstance(application)
    val intent = Intent("receivelivechat").apply {
        putExtra("message", "appstatus")
    }
    localBroadCastManager.sendBroadcast(intent)
}
