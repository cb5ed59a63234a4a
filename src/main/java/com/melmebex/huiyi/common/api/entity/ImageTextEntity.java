/*
 * Contract for mixed image-and-text list entries, exposing text, an image URL and two link
 * strings, href and nativeHref.
 */
package com.melmebex.huiyi.common.api.entity;

/**
 * 列表图文混排实体
 */
public interface ImageTextEntity {

    String getText();

    String getImageUrl();

    String getHref();

    String getNativeHref();

}
