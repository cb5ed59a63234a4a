/*
 * Holds the festival config items, each set only when the server sends that config name.
 */
package com.melmebex.huiyi.common.entity;

/**
 * The festival config items, by config name.
 */
public class FestivalConfigEntity {
    private OpenscreenAnimation openscreenAnimation;
    private AnimationLink animationLink;

    public OpenscreenAnimation getOpenscreenAnimation() {
        return openscreenAnimation;
    }

    public AnimationLink getAnimationLink() {
        return animationLink;
    }
}
