/*
 * Carries four text fields, each with a getter and a setter and null until set. Nothing in the
 * class reads, checks or combines them.
 */
package com.melmebex.huiyi.hospital.entity;

public class DepartSelectNotice {
    private String multiDeptsList1;
    private String multiDeptsList2;
    private String regdetails;
    private String Reservationdetails;

    public String getMultiDeptsList1() {
        return this.multiDeptsList1;
    }

    public String getMultiDeptsList2() {
        return this.multiDeptsList2;
    }

    public String getRegdetails() {
        return this.regdetails;
    }

    public String getReservationdetails() {
        return this.Reservationdetails;
    }

    public void setMultiDeptsList1(String multiDeptsList1) {
        this.multiDeptsList1 = multiDeptsList1;
    }

    public void setMultiDeptsList2(String multiDeptsList2) {
        this.multiDeptsList2 = multiDeptsList2;
    }

    public void setRegdetails(String regdetails) {
        this.regdetails = regdetails;
    }

    /**
     * The lowercase parameter is stored in the capitalized field Reservationdetails, which is what
     * getReservationdetails returns.
     */
    public void setReservationdetails(String reservationdetails) {
        this.Reservationdetails = reservationdetails;
    }
}
