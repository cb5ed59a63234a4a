/*
 * Adapter entity for an error row in a report detail list, carrying a time text and a view type.
 */
package com.melmebex.huiyi.mine.entity;

import com.crazysunj.multitypeadapter.entity.DefaultMultiHeaderEntity;

public class ReportDetailErrorEntity extends DefaultMultiHeaderEntity {
    /**
     * Set from the clock at construction, so instances created within the same millisecond share
     * an id.
     */
    private long id = System.currentTimeMillis();
    private String time;
    private int type;

    public ReportDetailErrorEntity(String time, int type) {
        this.time = time;
        // Shifts the given code down by 4000; for example, 4001 becomes item type 1.
        this.type = type - 4000;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
