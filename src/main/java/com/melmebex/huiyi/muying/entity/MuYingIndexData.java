package com.melmebex.huiyi.muying.entity;

import com.crazysunj.multitypeadapter.entity.DefaultMultiHeaderEntity;
import com.melmebex.huiyi.common.api.entity.ImageTextEntity;

import java.util.List;

public class MuYingIndexData {

    private List<ToDoListBean> toDoList;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public List<ToDoListBean> getToDoList() {
        return toDoList;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setToDoList(List<ToDoListBean> toDoList) {
        this.toDoList = toDoList;
    }

    /**
     * Groups a type string with the remind dates and the item records. The class gives no meaning
     * to the integers in topRemindDates.
     */
    public static class DataBean {

        private String type;
        private List<Integer> topRemindDates;
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        public List<Integer> getTopRemindDates() {
            return topRemindDates;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTopRemindDates(List<Integer> topRemindDates) {
            this.topRemindDates = topRemindDates;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One item record. weight and height are float fields, so they read 0.0 until a value is
         * stored in them.
         */
        public static class ListBean {

            private String imageUrl;
            private String title;
            private String careRemind;
            private float weight;
            private float height;
            private String feature;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getCareRemind() {
                return careRemind;
            }

            public float getWeight() {
                return weight;
            }

            public float getHeight() {
                return height;
            }

            public String getFeature() {
                return feature;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCareRemind(String careRemind) {
                this.careRemind = careRemind;
            }

            public void setFeature(String feature) {
                this.feature = feature;
            }
        }
    }

    /**
     * Maps its own fields onto ImageTextEntity: getImageUrl returns icon, getText returns title,
     * and href and nativeHref pass straight through. code is an extra integer with its own getter
     * and setter.
     */
    public static class ToDoListBean implements ImageTextEntity {

        private String icon;
        private String title;
        private int code;

        private String href;
        private String nativeHref;

        public int getCode() {
            return code;
        }

        @Override
        public String getHref() {
            return href;
        }

        @Override
        public String getNativeHref() {
            return nativeHref;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public String getImageUrl() {
            return icon;
        }

        @Override
        public String getText() {
            return title;
        }
    }

    /**
     * Wraps a whole list of to-do beans as one adapter entry, so the list counts as one entry
     * rather than one per bean.
     */
    public static class ToDoList extends DefaultMultiHeaderEntity {
        private List<ToDoListBean> toDoList;
        private long id;

        public ToDoList(List<ToDoListBean> toDoList) {
            this.toDoList = toDoList;
            // The id is the wall-clock time in milliseconds when the wrapper is built. It stays
            // fixed for the life of the object.
            id = System.currentTimeMillis();
        }

        @Override
        public int getItemType() {
            // Every wrapper reports item type 0.
            return 0;
        }

        @Override
        public long getId() {
            return id;
        }

        public List<ToDoListBean> getToDoList() {
            return toDoList;
        }
    }
}
