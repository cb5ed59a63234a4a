/*
 * Plain data holder for one advertising banner: two numeric ids, an image address, a redirect
 * address and an integer type, each with a getter and a setter and no further logic.
 */
package com.melmebex.huiyi.home.entity;

public class ADBanner {

    private long adId;
    private long contentId;
    private String imgUrl;
    private String redirecUrl;
    private int type;

    public long getAdId() {
        return adId;
    }

    public long getContentId() {
        return contentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirecUrl() {
        return redirecUrl;
    }

    public int getType() {
        return type;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRedirecUrl(String redirecUrl) {
        this.redirecUrl = redirecUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
