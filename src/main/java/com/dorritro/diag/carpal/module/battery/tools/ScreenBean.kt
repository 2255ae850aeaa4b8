package com.dorritro.diag.carpal.module.battery.tools

import android.net.Uri

/**
 * A saved screenshot: where the file lies and the Uri it is shared by.
 */
class ScreenBean {
    var fileUri: Uri? = null
    var path: String? = null
}
