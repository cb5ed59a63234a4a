/*
 * Section-list row: the three-argument constructor makes a header row, the other wraps a
 * HomeBottomService as an item row and stores its header argument in value. contentWithColor is a
 * CharSequence, so it can hold styled text.
 */
package com.melmebex.huiyi.home.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ConvertWindowService extends SectionEntity<HomeBottomService> {

    private String value;

    private CharSequence contentWithColor;

    public CharSequence getContentWithColor() {
        return contentWithColor;
    }

    public void setContentWithColor(CharSequence contentWithColor) {
        this.contentWithColor = contentWithColor;
    }

    public ConvertWindowService(boolean isHeader, String header, String value) {
        super(isHeader, header);
        this.value = value;
    }

    public ConvertWindowService(HomeBottomService data, String header) {
        super(data);
        this.value = header;
    }
}
