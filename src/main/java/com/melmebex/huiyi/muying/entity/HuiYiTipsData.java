/*
 * Models one page of a paged tips listing. The page counters sit on the outer object, records
 * groups the entries by a date string, and each group holds NewsListBean items. Every class is a
 * plain bean whose getters and setters store and return values unchanged, including list
 * references. Nothing here computes or checks the page numbers or ties an item to its group's
 * date.
 */
package com.melmebex.huiyi.muying.entity;

import java.util.List;

/**
 * 慧医-贴士 数据
 */

public class HuiYiTipsData {


    /**
     * currentPage : 1
     * pageSize : 20
     * totalPageNum : 3
     * totalRecordNum : 41
     */

    private int currentPage;
    /**
     * The paging values are stored as received and never cross-checked against each other. In the
     * sample, 41 records at 20 per page gives ceil(41 / 20) = 3, which matches totalPageNum, but
     * the class itself derives nothing.
     */
    private int pageSize;
    private int totalPageNum;
    private int totalRecordNum;
    /**
     * Stays null, not empty, until set, so iterating it without a null check can throw.
     */
    private List<RecordsBean> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalRecordNum() {
        return totalRecordNum;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRecordNum(int totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One group of entries that share a date string. The date is kept as unparsed text, so sorting
     * or comparing groups by date is not supported here.
     */
    public static class RecordsBean {

        /**
         * date : 06-15
         */

        private String date;
        /**
         * Shared by reference through the getter and setter, and null if never set.
         */
        private List<NewsListBean> newsList;

        public String getDate() {
            return date;
        }

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        /**
         * One tip entry. Creation and modification times appear twice: as the longs gmtCreate and
         * gmtModify, and as the strings createDate and modifyDate. Each setter updates only its
         * own field, so nothing keeps the pairs in agreement.
         */
        public static class NewsListBean {
            private int classifyId;
            private String content;
            private String createDate;
            private String createUserName;
            private long gmtCreate;
            private long gmtModify;
            /**
             * An int id, whereas BabyListBean uses a long. Ids above Integer.MAX_VALUE cannot be
             * stored here.
             */
            private int id;
            private String modifyDate;
            /**
             * newsType and typeName are stored separately; nothing in this class maps one to the
             * other.
             */
            private int newsType;
            private String organization;
            private int product;
            private String remark;
            private int status;
            private String summary;
            private String title;
            private String titleImg;
            private String typeName;

            public int getClassifyId() {
                return classifyId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public long getGmtModify() {
                return gmtModify;
            }

            public int getId() {
                return id;
            }

            public String getModifyDate() {
                return modifyDate;
            }

            public int getNewsType() {
                return newsType;
            }

            public String getOrganization() {
                return organization;
            }

            public int getProduct() {
                return product;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleImg() {
                return titleImg;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setClassifyId(int classifyId) {
                this.classifyId = classifyId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setGmtModify(long gmtModify) {
                this.gmtModify = gmtModify;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setModifyDate(String modifyDate) {
                this.modifyDate = modifyDate;
            }

            public void setNewsType(int newsType) {
                this.newsType = newsType;
            }

            public void setOrganization(String organization) {
                this.organization = organization;
            }

            public void setProduct(int product) {
                this.product = product;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleImg(String titleImg) {
                this.titleImg = titleImg;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
