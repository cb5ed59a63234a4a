/*
 * Holds one entry of a department picker tree: a name, a deptCode, the two PY strings and an
 * optional list of child entries of the same type. Of its fields, only the selection flag can
 * change after construction, through setSelected.
 */
package com.melmebex.huiyi.hospital.entity;

import java.util.List;

public class DepartLevelItem {
    private String detailPY;
    private String name;
    private List<DepartLevelItem> secondLevelItems;
    private String simplePY;
    private boolean isSelected;
    private String deptCode;

    /**
     * Leaf constructor. secondLevelItems stays null, so callers need a null check rather than an
     * emptiness test.
     */
    public DepartLevelItem(String name, String simplePY, String detailPY, String deptCode) {
        this.simplePY = simplePY;
        this.detailPY = detailPY;
        this.deptCode = deptCode;
        this.name = name;
    }

    /**
     * The child list is stored as passed. Its entries are DepartLevelItem too, so each child
     * carries its own name, code and selection flag.
     */
    public DepartLevelItem(String name, List<DepartLevelItem> secondLevelItems, String simplePY, String detailPY, String deptCode) {
        this.secondLevelItems = secondLevelItems;
        this.name = name;
        this.simplePY = simplePY;
        this.detailPY = detailPY;
        this.deptCode = deptCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDetailPY() {
        return detailPY;
    }

    public String getName() {
        return name;
    }

    public List<DepartLevelItem> getSecondLevelItems() {
        return secondLevelItems;
    }

    public String getSimplePY() {
        return simplePY;
    }

    /**
     * Starts false and changes only through setSelected.
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
