/*
 * Immutable reminder entry: the constructor fixes title, content and the isCurrent flag, which can
 * only be read afterwards.
 */
package com.melmebex.huiyi.muying.entity;

/**
 * 爱提醒数据
 */

public class LoveRemindData {

    private String title;
    private String content;
    private boolean isCurrent;

    public LoveRemindData(String title, String content, boolean isCurrent) {
        this.title = title;
        this.content = content;
        this.isCurrent = isCurrent;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        return isCurrent;
    }
}
