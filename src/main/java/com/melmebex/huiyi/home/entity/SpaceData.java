/*
 * Empty spacer row for the multi-type adapter, with view type 5, no header and a creation-time id.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

public class SpaceData implements MultiHeaderEntity {
    private long id;

    public SpaceData() {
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
        // View type 5 tells the adapter to use the spacer layout.
        return 5;
    }
}
