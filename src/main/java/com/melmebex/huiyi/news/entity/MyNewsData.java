/*
 * Carries one article of a news list together with its publisher and its doctor, both as nested
 * read-only holders. The class offers no getter for the type field, so its value reaches callers
 * only through getItemType, which a multi-type list adapter reads to choose the row layout. No
 * field is set anywhere in this code, so each one stays at its default until it is filled from
 * outside.
 */
package com.melmebex.huiyi.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * An article of a news list; its item type is the article type (1 text, 2 picture, 3 video, 4 audio).
 */
public class MyNewsData implements MultiItemEntity {
    private long id;
    /**
     * Returned unchanged by getItemType; the class defines no constants for its values and does no
     * range check.
     */
    private int type;
    private String title;
    private String tagName;
    private String titleImg;
    private String coverUrl;
    /**
     * May be null, as nothing here creates the list.
     */
    private List<String> pictures;
    private String previewContent;
    private String multimediaUrl;
    /**
     * A long kept as it is given; this class does no conversion, so any unit comes from whoever
     * fills it.
     */
    private long resourcesTime;
    /**
     * Both times are kept as text; nothing here parses them.
     */
    private String publishTime;
    private String modifyDate;
    private int readCount;
    private int commentCount;
    private PublisherBean publisher;
    private DoctBean doct;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public String getMultimediaUrl() {
        return multimediaUrl;
    }

    public long getResourcesTime() {
        return resourcesTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public PublisherBean getPublisher() {
        return publisher;
    }

    public DoctBean getDoct() {
        return doct;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Publisher details nested inside the article, read-only like the outer class.
     */
    public static class PublisherBean {
        private String publisherName;
        private String publisherTag;
        private String publisherLogo;
        /**
         * Compared as a plain int; no constants for it are defined here.
         */
        private int publisherType;

        public String getPublisherName() {
            return publisherName;
        }

        public String getPublisherTag() {
            return publisherTag;
        }

        public String getPublisherLogo() {
            return publisherLogo;
        }

        public int getPublisherType() {
            return publisherType;
        }
    }

    /**
     * The doctor who published the article.
     */
    public static class DoctBean {
        private int corpId;
        private String corpName;
        private String deptCode;
        private String doctCode;
        private String doctName;

        public int getCorpId() {
            return corpId;
        }

        public String getCorpName() {
            return corpName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public String getDoctCode() {
            return doctCode;
        }

        public String getDoctName() {
            return doctName;
        }
    }
}
