/*
 * Pairs an organisation id with a list of title strings, built through the single constructor and
 * changed only through the two setters.
 */
package com.melmebex.huiyi.inquiry.entity;

import java.util.List;

public class InquiryClassifyData {

    private int corpId;
    private List<String> titleList;

    /**
     * Declaring this constructor removes the implicit no-argument one.
     */
    public InquiryClassifyData(int corpId, List<String> titleList) {
        this.corpId = corpId;
        // The caller's list is stored by reference, so later edits to it show through
        // getTitleList.
        this.titleList = titleList;
    }

    public int getCorpId() {
        return corpId;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }
}
