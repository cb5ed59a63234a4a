/*
 * Multi-type adapter row holding a text, a selected district and an area-selection flag; every
 * instance reports header id -1 and item type 2.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

public class DistrictSelectData implements MultiHeaderEntity {

    /**
     * Taken from the creation time in milliseconds, so two rows created in the same millisecond
     * share an id.
     */
    private long id = System.currentTimeMillis();

    private String content;
    private String selectDistrict;
    private boolean supportSelectArea;

    public String getContent() {
        return content;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getSelectDistrict() {
        return selectDistrict;
    }

    public boolean isSupportSelectArea() {
        return supportSelectArea;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelectDistrict(String selectDistrict) {
        this.selectDistrict = selectDistrict;
    }

    public void setSupportSelectArea(boolean supportSelectArea) {
        this.supportSelectArea = supportSelectArea;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
