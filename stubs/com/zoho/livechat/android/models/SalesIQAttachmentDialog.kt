// Stand-in for the live-chat SDK's SalesIQAttachmentDialog: one choice of the attach dialog (its text and icon).
package com.zoho.livechat.android.models

class SalesIQAttachmentDialog(val title: String, private val icon: Int) {
    fun getIcon(): Int = icon
}
