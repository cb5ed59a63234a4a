package com.melmebex.huiyi.devices.entity;

/**
 * A row of the band settings list.
 */
public class SettingBean {
    private String tittle;

    public String getTittle() {
        return tittle;
    }
}
