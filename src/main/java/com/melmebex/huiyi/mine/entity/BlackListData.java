/*
 * Holds a blacklist summary for one person: a flag, start and end times as text, a name, a count,
 * and the entries. Only getters exist, so the fields keep their Java defaults unless set by
 * reflection.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

public class BlackListData {

    private String blackEndTime;
    private boolean blackFlag;
    private String blackStartTime;
    private String name;
    private int num;
    private List<BlackListItemDatas> blacks;

    public String getBlackEndTime() {
        return blackEndTime;
    }

    public String getBlackStartTime() {
        return blackStartTime;
    }

    public List<BlackListItemDatas> getBlacks() {
        return blacks;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public boolean isBlackFlag() {
        return blackFlag;
    }
}
