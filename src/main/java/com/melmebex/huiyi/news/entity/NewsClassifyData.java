package com.melmebex.huiyi.news.entity;

import java.util.List;
import com.crazysunj.multitypeadapter.entity.DefaultMultiHeaderEntity;

/**
 * A page of articles of a classify (tips, school).
 */
public class NewsClassifyData {
    private List<RecordsData> records;

    public List<RecordsData> getRecords() {
        return records;
    }

    /**
     * An article; in the mother & baby list it is a school row (item type 2).
     */
    public static class RecordsData extends DefaultMultiHeaderEntity {
        private long id;
        private String title;
        private String titleImg;
        private String summary;
        private String content;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getSummary() {
            return summary;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
