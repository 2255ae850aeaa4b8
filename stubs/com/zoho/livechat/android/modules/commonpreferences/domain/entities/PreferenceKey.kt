// Stand-in for the live-chat SDK's PreferenceKey: the names of the chat's stored settings.
package com.zoho.livechat.android.modules.commonpreferences.domain.entities

enum class PreferenceKey {
    AppChatStatus,
    CallRecordingConsentAccepted,
    IsCampaignSuggestionsSubscribed,
    IsOngoingConversationContextAutoReplyOn,
    NotificationClickActionSource,
    OngoingConversationContextAppStatus,
    OngoingConversationContextRequestedMessages,
    VisitorEmail,
    VisitorName,
    VisitorPhone
}
