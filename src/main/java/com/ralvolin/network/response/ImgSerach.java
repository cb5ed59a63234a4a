package com.ralvolin.network.response;

/**
 * An image search hit: the content (video) shown for the recognised picture.
 */
public class ImgSerach {
    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
