/*
 * Read-only holder for a doctor's business card in a chat: name, job title, avatar and url,
 * exposed only through getters.
 */
package com.melmebex.huiyi.tencentim.customize.entity;

/**
 * A doctor's business card sent in a chat.
 */
public class MyBusinessCardInfo {
    private String name;
    private String jobTitle;
    private String avatar;
    private String url;

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }
}
