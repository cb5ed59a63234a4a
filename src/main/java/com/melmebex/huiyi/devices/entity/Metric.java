/*
 * Holds a single string value, which is null until it is set.
 */
package com.melmebex.huiyi.devices.entity;

public class Metric {
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
