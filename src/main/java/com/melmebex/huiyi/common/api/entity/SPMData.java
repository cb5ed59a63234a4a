/*
 * Holds one record of a date, spm and two int counters, pv and uv, which read 0 until set, and
 * date stays a string that is never parsed.
 */
package com.melmebex.huiyi.common.api.entity;

public class SPMData {

    private String date;
    private int pv;
    private String spm;
    private int uv;

    public String getDate() {
        return date;
    }

    public int getPv() {
        return pv;
    }

    public String getSpm() {
        return spm;
    }

    public int getUv() {
        return uv;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
