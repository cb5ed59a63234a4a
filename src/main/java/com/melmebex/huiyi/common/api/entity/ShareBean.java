package com.melmebex.huiyi.common.api.entity;

import java.io.Serializable;

/**
 * What an H5 page or a result screen shares: title, text, image and link, and how the share button behaves.
 */
public class ShareBean implements Serializable {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private boolean isCallShare;
    private boolean isShowButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIsCallShare() {
        return isCallShare;
    }

    public boolean isIsShowButton() {
        return isShowButton;
    }
}
