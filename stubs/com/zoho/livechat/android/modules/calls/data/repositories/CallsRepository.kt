// Stand-in for the live-chat SDK's CallsRepository (the audio-call add-on): one shared instance.
package com.zoho.livechat.android.modules.calls.data.repositories

class CallsRepository private constructor() {
    companion object {
        @Volatile
        private var instance: CallsRepository? = null

        @JvmStatic
        fun getInstance(): CallsRepository =
            instance ?: synchronized(this) { instance ?: CallsRepository().also { instance = it } }
    }
}
