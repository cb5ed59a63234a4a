/*
 * Wraps one row of a hospital detail list as a header, a functions block or a section title. Each
 * constructor sets itemType to its matching constant and fills only its own field, so the other
 * two getters return null for that row. The adapter picks a layout from getItemType.
 */
package com.melmebex.huiyi.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewHospitalData implements MultiItemEntity {

    /**
     * Values returned by getItemType: 0 for header data, 1 for the functions block, 2 for a title
     * string.
     */
    public static final int HEADER = 0;
    public static final int FUNCTIONS = 1;
    public static final int TITLE = 2;

    HospitalDataNew hospitalData;
    HospitalFunctionData hospitalFunctionData;
    String typeTitle;

    /**
     * Set only in the constructors and never changed afterwards.
     */
    int itemType;

    public NewHospitalData(HospitalDataNew hospitalData) {
        this.hospitalData = hospitalData;
        this.itemType = HEADER;
    }

    public HospitalDataNew getHospitalData() {
        return hospitalData;
    }

    public HospitalFunctionData getHospitalFunctionData() {
        return hospitalFunctionData;
    }




    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public NewHospitalData(String typeTitle) {
        this.itemType = TITLE;
        this.typeTitle = typeTitle;
    }

    public NewHospitalData(HospitalFunctionData hospitalFunctionData) {
        this.itemType = FUNCTIONS;
        this.hospitalFunctionData = hospitalFunctionData;
    }
}
