/*
 * Read-only record of a doctor: department name and code, corp id, name, logo address and doctor
 * code. It has getters only, and nothing in the class assigns its fields.
 */
package com.melmebex.huiyi.home.entity;

public class DoctorItemData {

    private String deptName;
    private int corpId;
    private String name;
    private String doctLogo;

    private String deptCode;
    private String doctCode;

    public int getCorpId() {
        return corpId;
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

    public String getDoctLogo() {
        return doctLogo;
    }

    public String getName() {
        return name;
    }
}
