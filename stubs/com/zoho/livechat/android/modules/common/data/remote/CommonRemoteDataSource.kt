// Stand-in for the live-chat SDK's CommonRemoteDataSource: one shared instance.
package com.zoho.livechat.android.modules.common.data.remote

class CommonRemoteDataSource private constructor() {
    companion object {
        @Volatile
        private var instance: CommonRemoteDataSource? = null

        @JvmStatic
        fun getInstance(): CommonRemoteDataSource =
            instance ?: synchronized(this) { instance ?: CommonRemoteDataSource().also { instance = it } }
    }
}
