package com.melmebex.huiyi.home.entity;

import java.util.List;

/**
 * The districts of a city, nested as the district service sends them.
 */
public class DistrictAreaData {
    private List<DistrictsBean> districts;

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    /**
     * A district and its sub-districts; selected and showBigText are display state.
     */
    public static class DistrictsBean {
        private String name;
        private List<DistrictsBean> districts;
        public boolean selected;
        private boolean showBigText;

        public DistrictsBean(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public List<DistrictsBean> getDistricts() {
            return districts;
        }

        public boolean getShowBigText() {
            return showBigText;
        }

        public void setShowBigText(boolean showBigText) {
            this.showBigText = showBigText;
        }
    }
}
