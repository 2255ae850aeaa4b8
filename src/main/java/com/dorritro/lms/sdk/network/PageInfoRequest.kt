package com.dorritro.lms.sdk.network

/**
 * 分页信息
 */
data class PageInfoRequest(
        /**
         * 当前页
         */
        var current: Int,
        /**
         * 每页大小
         */
        var size: Int,
        /**
         * 需要排序的字段
         */
        var sortField: String,
        /**
         * 排序方式
         */
        var sortType: String,
        /**
         * sn或name
         */
        var snOrNameEn: String,
)
