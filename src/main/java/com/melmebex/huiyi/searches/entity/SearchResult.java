/*
 * Carries one search response: a status string, an errors value kept as a raw Object, an exactType
 * string and one nested bean per result category. Each value has its own getter and setter pair.
 * Nothing here checks or combines the fields, so any category bean may be null and callers must
 * test it before use.
 */
package com.melmebex.huiyi.searches.entity;

public class SearchResult {

    /**
     * Kept as a String here, while SearchMainBean records exactness as a per-row boolean.
     */
    private String exactType;
    private CorpBean corpBean;
    private DeptsBean deptsBean;
    private DoctsBean doctsBean;
    /**
     * Typed as Object, so its shape is left to whatever fills this bean.
     */
    private Object errors;
    private JibBean jibBean;
    private NewsBean newsBean;
    private String status;
    private ZzkBean zzkBean;

    public CorpBean getCorpBean() {
        return corpBean;
    }

    public DeptsBean getDeptsBean() {
        return deptsBean;
    }

    public DoctsBean getDoctsBean() {
        return doctsBean;
    }

    public Object getErrors() {
        return errors;
    }

    public String getExactType() {
        return exactType;
    }

    public JibBean getJibBean() {
        return jibBean;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    public String getStatus() {
        return status;
    }

    public ZzkBean getZzkBean() {
        return zzkBean;
    }

    public void setCorpBean(CorpBean corpBean) {
        this.corpBean = corpBean;
    }

    public void setDeptsBean(DeptsBean deptsBean) {
        this.deptsBean = deptsBean;
    }

    public void setDoctsBean(DoctsBean doctsBean) {
        this.doctsBean = doctsBean;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setExactType(String exactType) {
        this.exactType = exactType;
    }

    public void setJibBean(JibBean jibBean) {
        this.jibBean = jibBean;
    }

    public void setNewsBean(NewsBean newsBean) {
        this.newsBean = newsBean;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setZzkBean(ZzkBean zzkBean) {
        this.zzkBean = zzkBean;
    }
}
