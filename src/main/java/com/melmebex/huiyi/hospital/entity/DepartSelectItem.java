/*
 * Groups an int type with the first-level DepartLevelItem list. Both are set by the constructor
 * and have no setters, so they cannot be reassigned.
 */
package com.melmebex.huiyi.hospital.entity;

import java.util.List;

public class DepartSelectItem {
    private List<DepartLevelItem> firstLevelItems;
    private int type;

    public DepartSelectItem(int type, List<DepartLevelItem> firstLevelItems) {
        this.type = type;
        this.firstLevelItems = firstLevelItems;
    }

    public List<DepartLevelItem> getFirstLevelItems() {
        return this.firstLevelItems;
    }

    public int getType() {
        return this.type;
    }
}
