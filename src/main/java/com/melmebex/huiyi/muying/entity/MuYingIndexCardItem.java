package com.melmebex.huiyi.muying.entity;

/**
 * A card of the mother & baby home: picture and title.
 */
public class MuYingIndexCardItem {
    private String imageUrl;
    private String title;

    public MuYingIndexCardItem(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
