/*
 * Holds one ride order as a plain record: start and end place names, setup time, order id, status
 * text and int type codes. Nothing in this class maps car_type, biz or classtype to the label
 * constants.
 */
package com.melmebex.huiyi.mine.entity;

public class DiDiOrderItem {

    public static final String SPECIAL_CAR = "专车";
    public static final String FREE_RIDE = "顺风车";
    public static final String DESIGNATED_DRIVING = "代驾";
    public static final String TAXI = "出租车";
    public static final String EXPRESS_BUS = "快车";

    private int classtype;
    private String fromname;
    private String setuptime;
    private String oid;
    private String toname;
    private String status;
    private int car_type;
    private int biz;
    /**
     * Starts as the empty string rather than null. It is the only field with a setter, so it can
     * be filled after the record is built.
     */
    private String date = "";

    public int getBiz() {
        return biz;
    }

    public int getCar_type() {
        return car_type;
    }

    public int getClasstype() {
        return classtype;
    }

    public String getDate() {
        return date;
    }

    public String getFromname() {
        return fromname;
    }

    public String getOid() {
        return oid;
    }

    public String getSetuptime() {
        return setuptime;
    }

    public String getStatus() {
        return status;
    }

    public String getToname() {
        return toname;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
