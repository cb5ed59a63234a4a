package com.melmebex.huiyi.common.api.response;

import java.util.List;

/**
 * The measuring devices offered on the device home.
 */
public class MeasureList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One device: its picture and the H5 page it opens.
     */
    public static class DataBean {
        private String newImage;
        private String url;

        public String getNewImage() {
            return newImage;
        }

        public String getUrl() {
            return url;
        }
    }
}
