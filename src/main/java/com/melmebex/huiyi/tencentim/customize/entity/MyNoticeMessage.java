package com.melmebex.huiyi.tencentim.customize.entity;

/**
 * A notice in a chat: its text, the keyword shown as a link, and the action (func, extra) the link posts.
 */
public class MyNoticeMessage {
    private String message;
    private String keyword;
    private String extra;
    private String func;
    private String content;

    public MyNoticeMessage(String message, String keyword, String extra, String func) {
        this.message = message;
        this.keyword = keyword;
        this.extra = extra;
        this.func = func;
    }

    public String getMessage() {
        return message;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getExtra() {
        return extra;
    }

    public String getFunc() {
        return func;
    }

    public String getContent() {
        return content;
    }
}
