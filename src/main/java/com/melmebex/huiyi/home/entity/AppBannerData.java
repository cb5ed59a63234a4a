/*
 * Pairs a list of ADBanner entries with one HomeService; both are set only through the
 * constructor, with no setters.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class AppBannerData {

    private List<ADBanner> bannerList;
    private HomeService serviceWindows;

    public AppBannerData(List<ADBanner> bannerList, HomeService serviceWindows) {
        this.bannerList = bannerList;
        this.serviceWindows = serviceWindows;
    }

    public List<ADBanner> getBannerList() {
        return bannerList;
    }

    public HomeService getServiceWindows() {
        return serviceWindows;
    }
}
