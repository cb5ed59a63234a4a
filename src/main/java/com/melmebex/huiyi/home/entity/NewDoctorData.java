/*
 * Wraps a list of DoctorItemData as one entry for a multi-header adapter. The header id is fixed
 * at -1 and the item type at 1.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.List;

public class NewDoctorData implements MultiHeaderEntity {
    private long id;
    private List<DoctorItemData> doctorItemDatas;
    public NewDoctorData(List<DoctorItemData> doctorItemDatas){
        this.doctorItemDatas=doctorItemDatas;
        // Time-based id, so two wrappers built in the same millisecond get equal ids. The other
        // constructor takes an explicit id instead.
        id=System.currentTimeMillis();
    }

    public List<DoctorItemData> getDoctorItemDatas() {
        return doctorItemDatas;
    }

    @Override
    public long getId() {
        return id;
    }

    public NewDoctorData(long id, List<DoctorItemData> doctorItemDatas){
        this.id=id;
        this.doctorItemDatas=doctorItemDatas;
    }
    @Override
    public long getHeaderId() {
        return -1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
