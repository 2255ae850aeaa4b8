/*
 * Holds a push message title and content for the IPushBean interface, plus a public extParam
 * object that is read and written directly.
 */
package com.dorritro.diag.carpal.bean;

import com.dorritro.diag.carpal.tab.bean.MessageExtraBean;

/**
 * 消息体，具体消息内容可以再扩展
 */
public final class PushData implements IPushBean {

    private String title;
    private String content;
    /**
     * 接口里面定义的额外信息字段
     */
    public MessageExtraBean.ExtParam extParam;


    /**
     * Returns an empty string instead of null, so callers can use the result without a check;
     * getTitle does the same.
     */
    @Override
    public String getContent() {
        if (content == null) return "";
        return content;
    }

    @Override
    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
