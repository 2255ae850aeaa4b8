// Stand-in for the live-chat SDK's MessagesLocalDataSource: one shared instance.
package com.zoho.livechat.android.modules.messages.data.local

class MessagesLocalDataSource private constructor() {
    companion object {
        @Volatile
        private var instance: MessagesLocalDataSource? = null

        @JvmStatic
        fun getInstance(): MessagesLocalDataSource =
            instance ?: synchronized(this) { instance ?: MessagesLocalDataSource().also { instance = it } }
    }
}
