/*
 * Models a baby list response as two independent lists, babyList and preBabyList, with the same
 * BabyListBean element type. The outer class only stores and returns those list references, and
 * either one is null if it was never set. BabyListBean repeats most of BabyDetailData's fields and
 * adds a dateInfo text. Unlike BabyDetailData, it uses a long id and exposes the default flag only
 * as a boolean.
 */
package com.melmebex.huiyi.muying.entity;

import java.util.List;

/**
 * 宝宝列表数据
 */

public class BabyListData {

    /**
     * The getter and setter pass the same list reference through, so a caller changing the
     * returned list changes it for every other holder of this object.
     */
    private List<BabyListBean> babyList;
    private List<BabyListBean> preBabyList;

    public List<BabyListBean> getBabyList() {
        return babyList;
    }

    public List<BabyListBean> getPreBabyList() {
        return preBabyList;
    }

    public void setBabyList(List<BabyListBean> babyList) {
        this.babyList = babyList;
    }

    public void setPreBabyList(List<BabyListBean> preBabyList) {
        this.preBabyList = preBabyList;
    }

    /**
     * One entry in either list. Its fields are stored without validation, and unlike
     * BabyDetailData it does not implement Parcelable.
     */
    public static class BabyListBean {
        /**
         * birthday : 1517182506000
         * dateInfo : 1岁6个月
         * high : 30
         * id : 1361
         * image : bb/1/22225/201801291121465627.jpg
         * isDefault : 1
         * lastMenstruation : 1517182506000
         * menstruationCycle : 20
         * name : 345
         * preProductionTime : 2147483647000
         * state : 1
         * type : 0
         * weight : 15
         */

        private long birthday;
        /**
         * Display text that arrives with the record (see the sample above). Nothing here computes
         * it from birthday, so the two agree only if whoever sets them keeps them in step.
         */
        private String dateInfo;
        private int high;
        /**
         * A long here, whereas BabyDetailData.id is an int. Copying a value across needs a cast,
         * which would truncate anything above Integer.MAX_VALUE.
         */
        private long id;
        private String image;
        private int isDefault;
        private long lastMenstruation;
        private int menstruationCycle;
        private String name;
        private long preProductionTime;
        private int state;
        private int type;
        private int weight;

        public long getBirthday() {
            return birthday;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public int getHigh() {
            return high;
        }

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public long getLastMenstruation() {
            return lastMenstruation;
        }

        public int getMenstruationCycle() {
            return menstruationCycle;
        }

        public String getName() {
            return name;
        }

        public long getPreProductionTime() {
            return preProductionTime;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Only the exact value 1 counts as default; 0, 2 or any other number gives false. There is
         * no raw getter for isDefault, so this boolean view is the only way to read it.
         */
        public boolean isDefault() {
            return isDefault == 1;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setDateInfo(String dateInfo) {
            this.dateInfo = dateInfo;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setLastMenstruation(long lastMenstruation) {
            this.lastMenstruation = lastMenstruation;
        }

        public void setMenstruationCycle(int menstruationCycle) {
            this.menstruationCycle = menstruationCycle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreProductionTime(long preProductionTime) {
            this.preProductionTime = preProductionTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
