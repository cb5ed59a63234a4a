/*
 * A multi-type list item: the adapter library's MultiItemEntity reads getItemType to pick a row
 * layout, and the codes are the HEAD to Divider constants, 0 through 4. One constructor builds a
 * header-like item with a flag, id, header text, count and patient name. The other builds an item
 * that only holds a child list of further BlackListItemDatas, which lets items nest. Because the
 * class is Serializable, the nested list's implementation must also be serializable when the
 * object is passed that way.
 */
package com.melmebex.huiyi.mine.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class BlackListItemDatas implements MultiItemEntity, Serializable {
    /**
     * Type codes returned by getItemType. The adapter maps each code to its own layout, so the
     * values must stay distinct.
     */
    public static final int HEAD = 0;
    public static final int ITEM = 1;
    public static final int SUBITEM = 2;
    public static final int FOOT = 3;
    public static final int Divider = 4;
    private int itemType;
    private int complainStatus;
    private String corpCode;
    private String corpName;
    private String deptCode;
    private String deptName;
    private String doctCode;
    private String doctName;
    private String endTime;
    private int id;
    private String idNo;
    private String medAmPm;
    private String medDate;
    private String startTime;

    private long headerId = -1;
    private boolean blackFlag;
    private int count;
    private String patientName;
    public String header;
    /**
     * Starts true for every item and changes only through setFode; neither constructor sets it.
     */
    private boolean isFode = true;

    private List<BlackListItemDatas> blackListItemDatases;

    /**
     * Leaves blackListItemDatases null, so items built this way carry no children.
     */
    public BlackListItemDatas(int itemType, boolean blackFlag, long headerId, String header, int count, String patientName) {
        this.blackFlag = blackFlag;
        this.count = count;
        this.itemType = itemType;
        this.headerId = headerId;
        this.header = header;
        this.patientName = patientName;
    }

    /**
     * Sets only the type and the children. Every other field stays at its default, with headerId
     * at -1 and header at null.
     */
    public BlackListItemDatas(int itemType, List<BlackListItemDatas> blackListItemDatases) {

        this.itemType = itemType;
        this.blackListItemDatases = blackListItemDatases;
    }

    public List<BlackListItemDatas> getBlackListItemDatases() {
        return blackListItemDatases;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getCount() {
        return count;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getHeaderId() {
        return headerId;
    }

    public int getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMedAmPm() {
        return medAmPm;
    }

    public String getMedDate() {
        return medDate;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isBlackFlag() {
        return blackFlag;
    }

    public boolean isFode() {
        return isFode;
    }

    public void setBlackFlag(boolean blackFlag) {
        this.blackFlag = blackFlag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFode(boolean fode) {
        isFode = fode;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
