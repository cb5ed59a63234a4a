/*
 * One adapter row of view type 0, with no header, that carries a list of reminder items. Its id is
 * the creation time in milliseconds.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.List;

public class RemindData implements MultiHeaderEntity {

    private long id;

    private List<RemindItemData> remindItemDataList;

    /**
     * Leaves the reminder list null until setRemindItemDataList is called.
     */
    public RemindData() {
        this.id = System.currentTimeMillis();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public List<RemindItemData> getRemindItemDataList() {
        return remindItemDataList;
    }

    public void setRemindItemDataList(List<RemindItemData> remindItemDataList) {
        this.remindItemDataList = remindItemDataList;
    }

    /**
     * Like the no-arg constructor, it takes its id from the clock, so two rows built in the same
     * millisecond get the same id.
     */
    public RemindData(List<RemindItemData> remindItemDataList) {
        this.remindItemDataList = remindItemDataList;
        this.id = System.currentTimeMillis();
    }
}
