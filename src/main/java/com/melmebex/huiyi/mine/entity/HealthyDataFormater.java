package com.melmebex.huiyi.mine.entity;

import java.util.List;

/**
 * The form of the personal health data: groups of items.
 */
public class HealthyDataFormater {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A group of items.
     */
    public static class DataBean {
        private String groupName;
        private List<ChildListBean> childList;

        public String getGroupName() {
            return groupName;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        /**
         * An item: its label, unit and input hint.
         */
        public static class ChildListBean {
            private String text;
            private String unit;
            private String placeholder;

            public String getText() {
                return text;
            }

            public String getUnit() {
                return unit;
            }

            public String getPlaceholder() {
                return placeholder;
            }
        }
    }
}
