/*
 * Enumerates load states; each constant overrides isError, so callers can separate the four ERROR_
 * states from SUCCESS, LOADING and EMPTY by one call instead of matching every value.
 */
package com.dorritro.ai.assistant.constant

enum class LoadStatus {
    SUCCESS {
        override fun isError() = false
    },

    LOADING {
        override fun isError() = false
    },

    /**发送设备没有请求到数据*/
    EMPTY {
        override fun isError() = false
    },

    ERROR_NOT_NETWORK {
        override fun isError() = true
    },

    ERROR_LOAD_DATA {
        override fun isError() = true
    },

    /**服务器异常*/
    ERROR_SERVICE {
        override fun isError() = true
    },

    ERROR_TIMEOUT {
        override fun isError() = true
    };

    abstract fun isError(): Boolean
}
