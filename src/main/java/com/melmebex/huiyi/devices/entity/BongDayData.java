/*
 * Groups one person's daily device summaries: an icpcode, a MAC address, an ID number, a name and
 * a last update time, plus a list of BongDaySum entries. It is a plain mutable holder; the list is
 * stored and returned by reference, so changes made through the result of getSums show up in this
 * object.
 */
package com.melmebex.huiyi.devices.entity;

import java.util.List;

public class BongDayData {
    String icpcode;
    String macAddr;
    String idNo;
    String name;
    long lastDayDataUpdateTime;
    List<BongDaySum> sums;

    public BongDayData(String icpcode, String macAddr, String idNo, String name, long lastDayDataUpdateTime, List<BongDaySum> sums) {
        this.icpcode = icpcode;
        this.macAddr = macAddr;
        this.idNo = idNo;
        this.name = name;
        this.lastDayDataUpdateTime = lastDayDataUpdateTime;
        this.sums = sums;
    }

    public String getIcpcode() {
        return icpcode;
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * Exposes lastDayDataUpdateTime under a shorter name, as setLastUpdateTime does when writing
     * it; getMac and setMac map to macAddr in the same way.
     */
    public long getLastUpdateTime() {
        return lastDayDataUpdateTime;
    }

    public String getMac() {
        return macAddr;
    }

    public String getName() {
        return name;
    }

    public List<BongDaySum> getSums() {
        return sums;
    }

    public void setIcpcode(String icpcode) {
        this.icpcode = icpcode;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setLastUpdateTime(long lastDayDataUpdateTime) {
        this.lastDayDataUpdateTime = lastDayDataUpdateTime;
    }

    public void setMac(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSums(List<BongDaySum> sums) {
        this.sums = sums;
    }
}
