/*
 * Bundles a report for one person, made of an address, ID number, name, tags, remarks, OS type and
 * a list of MeasureData items, all set once through the constructor. It has no accessors, so its
 * fields can be read only from within the package or by reflection.
 */
package com.melmebex.huiyi.devices.entity;

import java.util.List;

public class ReportData {
    String addr;
    List<MeasureData> dataList;
    int groupName;
    String icpcode;
    String idNo;
    String name;
    String remarks;
    String slice;
    String status;
    String tags;
    String unionId;
    String OSType;

    public ReportData(String addr, List<MeasureData> dataList, int groupName, String icpcode, String idNo, String name, String remarks, String slice, String status, String tags, String unionId, String OSType) {
        this.addr = addr;
        this.dataList = dataList;
        this.groupName = groupName;
        this.icpcode = icpcode;
        this.idNo = idNo;
        this.name = name;
        this.remarks = remarks;
        this.slice = slice;
        this.status = status;
        this.tags = tags;
        this.unionId = unionId;
        this.OSType = OSType;
    }
}
