/*
 * Holds one page of a doctor listing: four paging counters plus a list of DoctInfo entries, each a
 * flat set of doctor and department fields. Both classes are mutable beans whose setters store
 * values as given, and each overrides toString so a whole page, including every entry, can be
 * printed as one string. The counters are independent fields: nothing here computes totalPageNum
 * from totalRecordNum and pageSize, or checks that records holds at most pageSize entries.
 */
package com.melmebex.huiyi.inquiry.entity;

import java.util.List;

public class InquiryDoctListData {

    private int currentPage;
    private int pageSize;
    private int totalPageNum;
    private int totalRecordNum;
    /**
     * records is null until setRecords is called, and the list is kept by reference, not copied.
     */
    private List<DoctInfo> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DoctInfo> getRecords() {
        return records;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalRecordNum() {
        return totalRecordNum;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(List<DoctInfo> records) {
        this.records = records;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRecordNum(int totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }

    @Override
    public String toString() {
        // When records is null the concatenation prints records=null. Otherwise the list's own
        // toString is used, which for the standard lists calls DoctInfo.toString on each entry.
        return "InquiryDoctListData{" +
                "currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                ", totalPageNum=" + totalPageNum +
                ", totalRecordNum=" + totalRecordNum +
                ", records=" + records +
                '}';
    }

    /**
     * Declared static, so a DoctInfo can be created without an enclosing InquiryDoctListData
     * instance, for example with new InquiryDoctListData.DoctInfo().
     */
    public static class DoctInfo {

        private int corpId;
        private String corpName;
        private String deptCode;
        private String deptName;
        private String doctCode;
        /**
         * doctIm appears in this entry but not in ConversationData, which otherwise shares most of
         * these doctor fields.
         */
        private String doctIm;
        private String doctName;
        private String doctPictureUrl;
        private String doctProfe;
        private String doctorSex;
        private String rcDoctId;

        public int getCorpId() {
            return corpId;
        }

        public String getCorpName() {
            return corpName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDoctCode() {
            return doctCode;
        }

        public String getDoctIm() {
            return doctIm;
        }

        public String getDoctName() {
            return doctName;
        }

        public String getDoctPictureUrl() {
            return doctPictureUrl;
        }

        public String getDoctProfe() {
            return doctProfe;
        }

        public String getDoctorSex() {
            return doctorSex;
        }

        public String getRcDoctId() {
            return rcDoctId;
        }

        public void setCorpId(int corpId) {
            this.corpId = corpId;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDoctCode(String doctCode) {
            this.doctCode = doctCode;
        }

        public void setDoctIm(String doctIm) {
            this.doctIm = doctIm;
        }

        public void setDoctName(String doctName) {
            this.doctName = doctName;
        }

        public void setDoctPictureUrl(String doctPictureUrl) {
            this.doctPictureUrl = doctPictureUrl;
        }

        public void setDoctProfe(String doctProfe) {
            this.doctProfe = doctProfe;
        }

        public void setDoctorSex(String doctorSex) {
            this.doctorSex = doctorSex;
        }

        public void setRcDoctId(String rcDoctId) {
            this.rcDoctId = rcDoctId;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while corpId is printed bare. rcDoctId is
            // left out of the output, so two entries that differ only in it print alike.
            return "DoctInfo{" +
                    "corpId=" + corpId +
                    ", corpName='" + corpName + '\'' +
                    ", deptCode='" + deptCode + '\'' +
                    ", deptName='" + deptName + '\'' +
                    ", doctCode='" + doctCode + '\'' +
                    ", doctIm='" + doctIm + '\'' +
                    ", doctName='" + doctName + '\'' +
                    ", doctPictureUrl='" + doctPictureUrl + '\'' +
                    ", doctProfe='" + doctProfe + '\'' +
                    ", doctorSex='" + doctorSex + '\'' +
                    '}';
        }
    }
}
