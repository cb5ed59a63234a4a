/*
 * Plain bean with two ids, an int type, a string named redirecUrl and a nested holder of ten
 * independent strings. Nothing here chooses among the nested strings. Callers read the one they
 * need through its getter, and any of them may be null.
 */
package com.melmebex.huiyi.common.api.response;

public class BootPageConfig {
    /**
     * adId is int while contentId is long, so only contentId accepts values past the int range,
     * such as 3,000,000,000.
     */
    private int adId;
    private long contentId;
    /**
     * Null until set. getImageSizeUrl returns null rather than an empty holder, so callers must
     * check it before reading any field.
     */
    private ImageSizeUrlBean imageSizeUrl;
    private String redirecUrl;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int type;

    public int getAdId() {
        return adId;
    }

    public long getContentId() {
        return contentId;
    }

    public ImageSizeUrlBean getImageSizeUrl() {
        return imageSizeUrl;
    }

    public String getRedirecUrl() {
        return redirecUrl;
    }

    public int getType() {
        return type;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setImageSizeUrl(ImageSizeUrlBean imageSizeUrl) {
        this.imageSizeUrl = imageSizeUrl;
    }

    public void setRedirecUrl(String redirecUrl) {
        this.redirecUrl = redirecUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be created alone with new BootPageConfig.ImageSizeUrlBean(),
     * without an outer instance.
     */
    public static class ImageSizeUrlBean {

        /**
         * Each field stands alone. When one is null, the code offers no fallback to another.
         */
        private String y1080x1920;
        private String y1080x2160;
        private String y1242x2208;
        private String y1242x2688;
        private String y320x480;
        private String y480x800;
        private String y640x1136;
        private String y640x960;
        private String y720x1280;
        private String y750x1334;

        public String getY1080x1920() {
            return y1080x1920;
        }

        public String getY1080x2160() {
            return y1080x2160;
        }

        public String getY1242x2208() {
            return y1242x2208;
        }

        public String getY1242x2688() {
            return y1242x2688;
        }

        public String getY320x480() {
            return y320x480;
        }

        public String getY480x800() {
            return y480x800;
        }

        public String getY640x1136() {
            return y640x1136;
        }

        public String getY640x960() {
            return y640x960;
        }

        public String getY720x1280() {
            return y720x1280;
        }

        public String getY750x1334() {
            return y750x1334;
        }

        public void setY1080x1920(String y1080x1920) {
            this.y1080x1920 = y1080x1920;
        }

        public void setY1080x2160(String y1080x2160) {
            this.y1080x2160 = y1080x2160;
        }

        public void setY1242x2208(String y1242x2208) {
            this.y1242x2208 = y1242x2208;
        }

        public void setY1242x2688(String y1242x2688) {
            this.y1242x2688 = y1242x2688;
        }

        public void setY320x480(String y320x480) {
            this.y320x480 = y320x480;
        }

        public void setY480x800(String y480x800) {
            this.y480x800 = y480x800;
        }

        public void setY640x1136(String y640x1136) {
            this.y640x1136 = y640x1136;
        }

        public void setY640x960(String y640x960) {
            this.y640x960 = y640x960;
        }

        public void setY720x1280(String y720x1280) {
            this.y720x1280 = y720x1280;
        }

        public void setY750x1334(String y750x1334) {
            this.y750x1334 = y750x1334;
        }
    }
}
