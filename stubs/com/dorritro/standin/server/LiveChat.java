// Stand-in for the live chat's server (reached on the app's backend address): the visitors' conversations with
// the support department and the messages sent in them. A conversation opens with the visitor's question and waits
// for an agent; messages are taken only in a conversation it knows; the visitor may end it, reopen it with a new
// question, rate it once an agent answered it and have its transcript mailed. The portal's admin sets its chat
// settings (consent, departments, pre-chat form), which the app reads. An operator takes a waiting conversation and talks in it: what the
// operator does (taking the chat, messages, typing, read marks) is kept as events that the visitor's app fetches.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class LiveChat {
    private final Table conversations = new Table();
    private final Table messages = new Table();
    private final Table mails = new Table();
    private final Table events = new Table();
    // the portal's chat settings as its admin sets them: chatConsent (0: none asked, 1: asked before the visitor's
    // first chat), consentPolicyUrl, departments ({id, name, online}; one: chats go there without asking), form (the
    // pre-chat questions, asked in order before a conversation starts)
    private final JSONObject portal = new JSONObject(true);

    LiveChat(StandInServer s) {
        portal.put("chatConsent", 0);
        portal.put("consentPolicyUrl", null);
        portal.put("departments", JSONArray.parseArray("[{\"id\": \"support\", \"name\": \"Support\", \"online\": true}]"));
        portal.put("form", new JSONArray());
        s.route("api/v1/livechat/portal/settings", r -> portal);
        s.route("api/v1/livechat/conversations/start", r -> {
            String conversationId = required(r, "conversationId");
            required(r, "visitorId");
            JSONObject conversation = conversation(conversationId);
            if (conversation == null) {
                conversation = conversations.add(r.params);
                conversation.put("chatId", "chat_" + conversation.getIntValue("id"));
                conversation.put("status", "waiting");
            }
            String question = r.str("question");
            if (!question.isEmpty()) {
                keep(conversation, r.str("questionId"), question, "Question", r.str("visitorId"));
            }
            return conversation;
        });
        s.route("api/v1/livechat/messages/send", r -> {
            JSONObject conversation = known(r);
            JSONObject kept = keep(conversation, required(r, "id"), r.str("text"), r.str("type"), r.str("sender"));
            if (!r.str("replyTo").isEmpty()) {
                kept.put("replyTo", r.str("replyTo"));
            }
            if (!r.str("fileName").isEmpty()) {
                kept.put("fileName", r.str("fileName"));
                kept.put("fileSize", java.util.Base64.getDecoder().decode(r.str("fileData")).length);
            }
            return kept;
        });
        // the visitor changes the text of a message sent before, or deletes it for everyone
        s.route("api/v1/livechat/messages/edit", r -> {
            JSONObject message = sent(r);
            message.put("text", r.str("text"));
            message.put("edited", true);
            return message;
        });
        s.route("api/v1/livechat/messages/delete", r -> {
            JSONObject message = sent(r);
            message.put("text", null);
            message.put("deleted", true);
            return message;
        });
        // what the operators did in the visitor's conversations since the last event the app has (after: its id)
        s.route("api/v1/livechat/events", r -> {
            List<Object> ids = r.list("conversationIds");
            int after = r.integer("after", 0);
            JSONObject answer = new JSONObject(true);
            answer.put("events", events.find(e -> e.getIntValue("id") > after && ids.contains(e.getString("conversationId"))));
            return answer;
        });
        // the visitor ends the chat: one an agent answered is ended, one still waiting is missed
        s.route("api/v1/livechat/conversations/end", r -> {
            JSONObject conversation = known(r);
            conversation.put("status", "waiting".equals(conversation.getString("status")) ? "missed" : "ended");
            return conversation;
        });
        // the visitor asks again in an ended or missed conversation: it waits for an agent once more
        s.route("api/v1/livechat/conversations/reopen", r -> {
            JSONObject conversation = closed(r);
            conversation.put("status", "waiting");
            keep(conversation, r.str("questionId"), required(r, "question"), "ReopenQuestion", conversation.getString("visitorId"));
            return conversation;
        });
        // the visitor rates a conversation an agent answered and that has ended
        s.route("api/v1/livechat/conversations/rate", r -> {
            JSONObject conversation = known(r);
            if (!"ended".equals(conversation.getString("status"))) {
                throw new StandInServer.Fail(400, "only an ended conversation is rated");
            }
            conversation.put("rating", required(r, "rating"));
            return conversation;
        });
        // the transcript of a conversation the visitor ended, mailed to the addresses given
        s.route("api/v1/livechat/transcripts/email", r -> {
            JSONObject conversation = closed(r);
            String conversationId = conversation.getString("conversationId");
            StringBuilder body = new StringBuilder();
            for (JSONObject message : messagesOf(conversationId)) {
                body.append(message.getString("sender")).append(": ").append(message.getString("text")).append('\n');
            }
            JSONObject mail = new JSONObject(true);
            mail.put("conversationId", conversationId);
            mail.put("to", r.list("emails"));
            mail.put("body", body.toString());
            return mails.add(mail);
        });
    }

    /** The portal's admin changes one of its chat settings; the app reads them when its chat screen opens. */
    JSONObject set(String setting, Object value) throws StandInServer.Fail {
        if (!portal.containsKey(setting)) {
            throw new StandInServer.Fail(400, "no such setting: " + setting);
        }
        portal.put(setting, value);
        return portal;
    }

    /** An operator takes a conversation that waits for an agent: it is open from now on. */
    JSONObject take(String conversationId, String operator) throws StandInServer.Fail {
        JSONObject conversation = operated(conversationId, "waiting");
        conversation.put("status", "open");
        conversation.put("operator", operator);
        return event(conversation, "taken", "operator", operator);
    }

    /** The operator's message in the open conversation, kept with the visitor's and relayed to the app, with the action it asks for. */
    JSONObject say(String conversationId, String text, String action) throws StandInServer.Fail {
        JSONObject conversation = operated(conversationId, "open");
        JSONObject kept = keep(conversation, null, text, "Text", conversation.getString("operator"));
        JSONObject event = event(conversation, "message", "text", text);
        event.put("operator", conversation.getString("operator"));
        event.put("messageId", kept.getIntValue("id"));
        event.put("serverTime", kept.getLongValue("serverTime"));
        // what the message asks the app to do (request_log: send the app's logs)
        event.put("action", action);
        return event;
    }

    /** The operator starts or stops typing in the open conversation. */
    JSONObject typing(String conversationId, boolean typing) throws StandInServer.Fail {
        return event(operated(conversationId, "open"), "typing", "typing", typing);
    }

    /** The operator has read the visitor's messages so far. */
    JSONObject read(String conversationId) throws StandInServer.Fail {
        JSONObject conversation = operated(conversationId, "open");
        String operator = conversation.getString("operator");
        List<JSONObject> read = messages.find(m -> conversationId.equals(m.getString("conversationId")) && !operator.equals(m.getString("sender")));
        JSONArray ids = new JSONArray();
        for (JSONObject message : read) {
            message.put("read", true);
            ids.add(message.getString("clientId"));
        }
        return event(conversation, "read", "messageIds", ids);
    }

    private JSONObject operated(String conversationId, String status) throws StandInServer.Fail {
        JSONObject conversation = conversation(conversationId);
        if (conversation == null || !status.equals(conversation.getString("status"))) {
            throw new StandInServer.Fail(400, "no " + status + " conversation " + conversationId);
        }
        return conversation;
    }

    private JSONObject event(JSONObject conversation, String kind, String key, Object value) {
        JSONObject event = new JSONObject(true);
        event.put("conversationId", conversation.getString("conversationId"));
        event.put("chatId", conversation.getString("chatId"));
        event.put("kind", kind);
        event.put(key, value);
        return events.add(event);
    }

    private static String required(Req r, String key) throws StandInServer.Fail {
        String value = r.str(key);
        if (value.isEmpty()) {
            throw new StandInServer.Fail(400, key + " is missing");
        }
        return value;
    }

    /** The conversation the request names; one the server does not know is refused. */
    private JSONObject known(Req r) throws StandInServer.Fail {
        String conversationId = required(r, "conversationId");
        JSONObject conversation = conversation(conversationId);
        if (conversation == null) {
            throw new StandInServer.Fail(404, "no such conversation: " + conversationId);
        }
        return conversation;
    }

    /** The visitor's message the request names (conversationId, id: the app's id for it). */
    private JSONObject sent(Req r) throws StandInServer.Fail {
        String conversationId = known(r).getString("conversationId");
        String id = required(r, "id");
        JSONObject message = messages.first(m -> conversationId.equals(m.getString("conversationId")) && id.equals(m.getString("clientId")));
        if (message == null) {
            throw new StandInServer.Fail(404, "no such message: " + id);
        }
        return message;
    }

    /** The conversation the request names, which no longer waits for an agent (ended or missed). */
    private JSONObject closed(Req r) throws StandInServer.Fail {
        JSONObject conversation = known(r);
        if ("waiting".equals(conversation.getString("status"))) {
            throw new StandInServer.Fail(400, "the conversation is still open");
        }
        return conversation;
    }

    /** The message as kept (the client's id, text, type, sender) with the server's time. */
    private JSONObject keep(JSONObject conversation, String clientId, String text, String type, String sender) {
        JSONObject message = new JSONObject(true);
        message.put("conversationId", conversation.getString("conversationId"));
        message.put("chatId", conversation.getString("chatId"));
        message.put("clientId", clientId);
        message.put("text", text);
        message.put("type", type);
        message.put("sender", sender);
        JSONObject kept = messages.add(message);
        kept.put("serverTime", System.currentTimeMillis());
        return kept;
    }

    /** The conversation as kept (its chatId, status: waiting, missed or ended), or null. */
    JSONObject conversation(String conversationId) {
        return conversations.first(x -> conversationId.equals(x.getString("conversationId")));
    }

    /** The transcripts mailed, oldest first: conversationId, to, body. */
    List<JSONObject> mails() {
        return mails.find(x -> true);
    }

    /** The messages of the conversation, oldest first. */
    List<JSONObject> messagesOf(String conversationId) {
        return messages.find(x -> conversationId.equals(x.getString("conversationId")));
    }
}
