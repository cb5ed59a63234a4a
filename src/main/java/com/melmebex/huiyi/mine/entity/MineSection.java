/*
 * Wraps a MineItem for a sectioned list. The (isHeader, header) constructor makes a header row
 * with no item and typeTag 0, while the (item, type) constructor makes a content row carrying the
 * item and an int tag.
 */
package com.melmebex.huiyi.mine.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MineSection extends SectionEntity<MineItem> {
    MineItem mineItem ;

    public MineItem getMineItem() {
        return mineItem;
    }

    public int getTypeTag() {
        return typeTag;
    }

    int typeTag ;

    public MineSection(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public MineSection(MineItem mineItem, int type) {
        super(mineItem);
        this.mineItem = mineItem ;
        this.typeTag = type ;
    }
}
