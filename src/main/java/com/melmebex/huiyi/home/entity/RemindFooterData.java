/*
 * Acts as a footer row in a multi-type adapter list by implementing MultiHeaderEntity with its own
 * id and item type, plus a title that can be changed.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

/**
 * The fold/unfold footer under the reminders of one item type.
 */
public class RemindFooterData implements MultiHeaderEntity {
    private long id;
    private int itemType;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * The header id is fixed at -1 for every footer, whatever its item type.
     */
    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
