/*
 * Groups MineItem lists under four keys: bannerService, note, profile and setting. Each getter
 * returns the stored list itself, or null when its setter was never called, so callers need a null
 * check before iterating.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

public class NewMine {

    private List<MineItem> bannerService;
    private List<MineItem> note;
    private List<MineItem> profile;
    private List<MineItem> setting;

    public List<MineItem> getBannerService() {
        return bannerService;
    }

    public List<MineItem> getNote() {
        return note;
    }

    public List<MineItem> getProfile() {
        return profile;
    }

    public List<MineItem> getSetting() {
        return setting;
    }

    public void setBannerService(List<MineItem> bannerService) {
        this.bannerService = bannerService;
    }

    public void setNote(List<MineItem> note) {
        this.note = note;
    }

    public void setProfile(List<MineItem> profile) {
        this.profile = profile;
    }

    public void setSetting(List<MineItem> setting) {
        this.setting = setting;
    }

}
