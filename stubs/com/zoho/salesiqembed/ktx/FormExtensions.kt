// Stand-in for the live-chat SDK's Kotlin helper on pre-chat forms.
package com.zoho.salesiqembed.ktx

import com.zoho.livechat.android.modules.common.domain.entities.Form

/** A form that has questions to ask. */
val Form?.isValidForm: Boolean
    get() = this != null && !messages.isNullOrEmpty()
