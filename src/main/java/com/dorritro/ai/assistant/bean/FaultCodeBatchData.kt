package com.dorritro.ai.assistant.bean

/**
 * One file of the OSS download-URL replies: its name and where to download it.
 */
class FaultCodeBatchData {
    var fileName: String? = null
    var downUrl: String? = null
}
