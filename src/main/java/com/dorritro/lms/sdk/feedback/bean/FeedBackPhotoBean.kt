/*
 * Describes one item in a feedback attachment list, either a picture or video with its Uri and
 * file identifier, or an add-button slot when isAdd is true. It can also carry diagnostic report
 * fields, the same ones ReportFeedbackBean holds.
 */
package com.dorritro.lms.sdk.feedback.bean

import android.net.Uri

/**
 * A plain class, not a data class, so two instances are equal only if they are the same object.
 */
class FeedBackPhotoBean (
    /**
     * 普通图片
     */
    var uri: Uri? = null,
    /**
     * 文件标识
     */
    var fileSecret: String? = null,
    /**
     * 视频or普通图片
     */
    var type: Int = 0,
    /**
     * 图片or 添加按钮
     */
    var isAdd: Boolean = false,
    /**
     * 诊断报告ID
     */
    var diagnosticReportId: String? = null,
    /**
     * 诊断报告类型
     */
    var reportType: Int = 0,
    /**
     * 名称
     */
    var reportFileName: String? = null,
    /**
     * DTC
     */
    var reportRawData: String? = null,
    /**
     * url
     */
    var reportUrl: String? = null,
)
