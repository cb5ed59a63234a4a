/*
 * Holds one HomeService, read and replaced through its getter and setter.
 */
package com.melmebex.huiyi.home.entity;

public class HomeBannerData {

    private HomeService serviceWindows;

    public HomeService getServiceWindows() {
        return serviceWindows;
    }

    public void setServiceWindows(HomeService serviceWindows) {
        this.serviceWindows = serviceWindows;
    }
}
