package com.melmebex.huiyi.home.entity;

/**
 * A banner picture of a hospital page.
 */
public class Banner {
    private String img;

    public String getImg() {
        return img;
    }
}
