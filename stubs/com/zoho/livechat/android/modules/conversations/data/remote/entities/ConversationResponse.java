// Stand-in for the live-chat SDK's ConversationResponse: the ids the chat's server gave a new
// conversation (its id, the visitor's chat id and the socket's chat id).
package com.zoho.livechat.android.modules.conversations.data.remote.entities;

public class ConversationResponse {
    private final String id;
    private final String chatId;
    private final String wmsChatId;

    public ConversationResponse(String id, String chatId, String wmsChatId) {
        this.id = id;
        this.chatId = chatId;
        this.wmsChatId = wmsChatId;
    }

    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    public String getWmsChatId() {
        return wmsChatId;
    }
}
