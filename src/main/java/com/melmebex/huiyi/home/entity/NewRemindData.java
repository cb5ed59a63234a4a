/*
 * Groups a list of reminder items into one adapter row of view type 0 with no header. Its id comes
 * either from the clock at construction or from the caller.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.List;

public class NewRemindData implements MultiHeaderEntity {


    private long id;

    private List<RemindItemData> remindItemDatas;

    public NewRemindData(List<RemindItemData> remindItemDatas) {
        this.remindItemDatas = remindItemDatas;
        // A millisecond timestamp, so two instances built in the same millisecond share an id.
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

    public List<RemindItemData> getRemindItemDatas() {
        return remindItemDatas;
    }

    /**
     * Takes an explicit id so the caller can keep the same row id across rebuilds.
     */
    public NewRemindData(long id, List<RemindItemData> remindItemDatas) {
        this.id = id;
        this.remindItemDatas = remindItemDatas;
    }
}
