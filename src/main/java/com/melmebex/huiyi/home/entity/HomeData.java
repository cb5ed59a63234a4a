/*
 * Bundles the home banner data with a list of NewHomeItem entries; both are fixed by the
 * constructor, with no setters.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class HomeData {

    private HomeBannerData homeBannerData;

    private List<NewHomeItem> homeItemList;

    public HomeData(HomeBannerData homeBannerData, List<NewHomeItem> homeItemList) {
        this.homeBannerData = homeBannerData;
        this.homeItemList = homeItemList;
    }

    public HomeBannerData getHomeBannerData() {
        return homeBannerData;
    }

    public List<NewHomeItem> getHomeItemList() {
        return homeItemList;
    }
}
