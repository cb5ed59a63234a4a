/*
 * Carries a single status string with only a getter, so it stays null until the field is written
 * from outside the class.
 */
package com.melmebex.huiyi.recharge.entity;

public class CheckStatusData {

    private String status;

    public String getStatus() {
        return status;
    }
}
