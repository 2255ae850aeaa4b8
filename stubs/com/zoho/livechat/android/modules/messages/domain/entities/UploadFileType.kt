// Stand-in for the live-chat SDK's UploadFileType: what kind of file a message carries up.
package com.zoho.livechat.android.modules.messages.domain.entities

enum class UploadFileType { Attachment, VoiceNote, AppLogs }
