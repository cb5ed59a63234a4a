/*
 * Holds one result row of a lab report and exposes it to the multi-type adapter as a
 * MultiHeaderEntity.
 */
package com.melmebex.huiyi.mine.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

public class ReportCheckoutListData implements MultiHeaderEntity{
    private int corpId;
    private long gmtCreate;
    private long gmtModify;
    private long id;
    private String itemAbbr;
    private String itemMark;
    private String itemName;
    /**
     * The measured value and the reference range are both kept as text and returned unparsed, so
     * no numeric comparison happens here.
     */
    private String itemRealValue;
    private String itemRefRange;
    private String repId;
    private String viewItemMark;

    public int getCorpId() {
        return corpId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getItemMark() {
        return itemMark;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemRealValue() {
        return itemRealValue;
    }

    public String getItemRefRange() {
        return itemRefRange;
    }

    public String getRepId() {
        return repId;
    }

    public String getViewItemMark() {
        return viewItemMark;
    }

    @Override
    public long getHeaderId() {
        // Always 0, so every row of this class falls under the same header id.
        return 0;
    }

    @Override
    public int getItemType() {
        // Always 0, so all of these rows share one view type, whereas ReportDetailImageData
        // reports type 1.
        return 0;
    }
}
