package com.melmebex.huiyi.common.entity;

/**
 * The "animationLink" config item: the page of the festival splash ad.
 */
public class AnimationLink {
    private String value;

    public String getValue() {
        return value;
    }
}
