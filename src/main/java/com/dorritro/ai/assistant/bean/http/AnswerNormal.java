/*
 * Holds a text answer and its numeric record id on top of AiBaseHttpBean, with a getter that never
 * returns null text.
 */
package com.dorritro.ai.assistant.bean.http;

public final class AnswerNormal extends AiBaseHttpBean {
    private String content;
    private long recordId;

    public final String getContent() {
        return this.content;
    }

    public final long getRecordId() {
        return this.recordId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * Returns the empty string when content was never set or was set to null, so callers need no
     * null check.
     */
    public final String warpContent() {
        String content = this.content;
        return content == null ? "" : content;
    }
}
