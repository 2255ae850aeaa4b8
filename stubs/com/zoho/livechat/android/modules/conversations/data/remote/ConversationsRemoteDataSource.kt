// Stand-in for the live-chat SDK's ConversationsRemoteDataSource: one shared instance.
package com.zoho.livechat.android.modules.conversations.data.remote

class ConversationsRemoteDataSource private constructor() {
    companion object {
        @Volatile
        private var instance: ConversationsRemoteDataSource? = null

        @JvmStatic
        fun getInstance(): ConversationsRemoteDataSource =
            instance ?: synchronized(this) { instance ?: ConversationsRemoteDataSource().also { instance = it } }
    }
}
