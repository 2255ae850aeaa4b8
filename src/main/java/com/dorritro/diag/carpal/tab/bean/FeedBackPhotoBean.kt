/*
 * Holds one entry of a feedback photo list: an optional Uri, a string field, an integer type and
 * an add flag, all set by the constructor.
 */
package com.dorritro.diag.carpal.tab.bean

import android.net.Uri

class FeedBackPhotoBean {

    constructor(uri: Uri? = null, fileSecret: String? = null, type: Int = 0, isAdd: Boolean = false) {
        this.uri = uri
        this.fileSecret = fileSecret
        this.type = type
        this.isAdd = isAdd
    }

    var uri: Uri? = null

    var fileSecret: String? = null

    var type: Int = 0

    var isAdd: Boolean = false

}
