/*
 * Helpers for a camera capture: one stores the checked image and its size into caller-owned Ref
 * holders, and the other loads the captured file through the cached camera URI.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.SalesIQCache
import java.io.File
import kotlin.jvm.internal.Ref

internal fun updateTakenPictureInfo(
    file: Ref.ObjectRef<File?>,
    cameraURI: File,
    fileName: String,
    time: Long,
    mfilesize: Ref.LongRef
) {
    file.element = ImageUtils.checkImageDimension(
        cameraURI,
        ImageUtils.getFileName(fileName, time)
    )
    // The size is 0 when no file was produced.
    mfilesize.element = file.element?.length() ?: 0L
}

internal fun loadTakenPictureFile(): java.io.File = ImageUtils.getFileFromDisk(
    ImageUtils.getFileNameFromUri(
        SalesIQCache.cameraImageUri
    )
)
