package com.dorritro.lms.sdk.feedback

/**
 * Why a picked attachment is refused: an image or a video over its size limit, or not refused.
 */
enum class ToastType {
    IMAGE_OVER_LIMIT,
    VIDEO_OVER_LIMIT,
    NONE
}
