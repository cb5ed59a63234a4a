/*
 * Groups two lists of MineItem, profile and note, and the getters return the stored lists
 * themselves, so changes made to them show through; each reads null until set.
 */
package com.melmebex.huiyi.common.api.entity;

import com.melmebex.huiyi.mine.entity.MineItem;

import java.util.List;

public class Mine {
    private List<MineItem> profile;
    private List<MineItem> note;

    public List<MineItem> getNote() {
        return note;
    }

    public List<MineItem> getProfile() {
        return profile;
    }

    public void setNote(List<MineItem> note) {
        this.note = note;
    }

    public void setProfile(List<MineItem> profile) {
        this.profile = profile;
    }
}
