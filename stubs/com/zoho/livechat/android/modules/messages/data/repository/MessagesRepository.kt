// Stand-in for the live-chat SDK's MessagesRepository (the messages of the visitor's chats): one shared instance.
package com.zoho.livechat.android.modules.messages.data.repository

import android.app.Application

class MessagesRepository private constructor() {
    companion object {
        @Volatile
        private var instance: MessagesRepository? = null

        /** The one instance; the application, when given, is the one the SDK runs in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(application: Application? = null): MessagesRepository =
            instance ?: synchronized(this) { instance ?: MessagesRepository().also { instance = it } }
    }
}
