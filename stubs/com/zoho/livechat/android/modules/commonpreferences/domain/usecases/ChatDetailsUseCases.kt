// Stand-in for the live-chat SDK's chat-details use cases over its stored settings; the conversations
// helper holds them, and nothing in the app asks them yet.
package com.zoho.livechat.android.modules.commonpreferences.domain.usecases

import com.zoho.livechat.android.modules.commonpreferences.data.repositories.CommonPreferencesRepository

class GetChatDetailsUseCase(@Suppress("unused") private val repository: CommonPreferencesRepository)

class SaveChatDetailsUseCase(@Suppress("unused") private val repository: CommonPreferencesRepository)
