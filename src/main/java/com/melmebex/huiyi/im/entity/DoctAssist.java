/*
 * Wraps one public String, rcDoctId, which is also reachable through its getter and setter.
 */
package com.melmebex.huiyi.im.entity;

public class DoctAssist {

    public String rcDoctId;

    public String getRcDoctId() {
        return rcDoctId;
    }

    public void setRcDoctId(String rcDoctId) {
        this.rcDoctId = rcDoctId;
    }

}
