/*
 * Row entity holding one text, with an id from the creation time in milliseconds, and header id -1
 * and item type 4 for every instance.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

public class EmptyData implements MultiHeaderEntity {

    private long id = System.currentTimeMillis();

    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
