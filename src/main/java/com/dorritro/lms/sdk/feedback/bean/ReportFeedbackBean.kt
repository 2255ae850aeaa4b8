/*
 * Holds the diagnostic report fields of a feedback item, without the picture fields.
 */
package com.dorritro.lms.sdk.feedback.bean

/**
 * Every field has a default, so a no-argument instance is allowed.
 */
class ReportFeedbackBean(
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
