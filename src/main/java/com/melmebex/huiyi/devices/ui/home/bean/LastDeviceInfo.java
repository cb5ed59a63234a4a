package com.melmebex.huiyi.devices.ui.home.bean;

import java.util.List;

/**
 * The last measurement of a device group: when, and its values.
 */
public class LastDeviceInfo {
    private int groupId;
    private String time;
    private List<DataListBean> dataList;

    public int getGroupId() {
        return groupId;
    }

    public String getTime() {
        return time;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One measured value, by name.
     */
    public static class DataListBean {
        private String childName;
        private String value;
        private String unit;

        public String getChildName() {
            return childName;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
