/*
 * Holds twelve strings with no logic: paired result and statistics entries for the suffixes Bp,
 * Bs, Ot, Oxy and Wf, plus resultBong and video, which have no statistics counterpart. Each getter
 * returns the stored string unchanged, so, unlike the URL-building beans in this package, no base
 * URL or version is added here.
 */
package com.melmebex.huiyi.common.api.entity;

public class DeviceBean {

    /**
     * No statisticsBong field exists, so resultBong is the only result entry without a matching
     * statistics entry.
     */
    private String resultBong;
    private String resultBp;
    private String resultBs;
    private String resultOt;
    private String resultOxy;
    private String resultWf;
    /**
     * Each statistics field shares its suffix with a result field above, in the same order.
     */
    private String statisticsBp;
    private String statisticsBs;
    private String statisticsOt;
    private String statisticsOxy;
    private String statisticsWf;
    /**
     * video stands alone, with neither a result nor a statistics prefix.
     */
    private String video;

    /**
     * Every getter returns null for a field that was never set.
     */
    public String getResultBong() {
        return resultBong;
    }

    public String getResultBp() {
        return resultBp;
    }

    public String getResultBs() {
        return resultBs;
    }

    public String getResultOt() {
        return resultOt;
    }

    public String getResultOxy() {
        return resultOxy;
    }

    public String getResultWf() {
        return resultWf;
    }

    public String getStatisticsBp() {
        return statisticsBp;
    }

    public String getStatisticsBs() {
        return statisticsBs;
    }

    public String getStatisticsOt() {
        return statisticsOt;
    }

    public String getStatisticsOxy() {
        return statisticsOxy;
    }

    public String getStatisticsWf() {
        return statisticsWf;
    }

    public String getVideo() {
        return video;
    }

    public void setResultBong(String resultBong) {
        this.resultBong = resultBong;
    }

    public void setResultBp(String resultBp) {
        this.resultBp = resultBp;
    }

    public void setResultBs(String resultBs) {
        this.resultBs = resultBs;
    }

    public void setResultOt(String resultOt) {
        this.resultOt = resultOt;
    }

    public void setResultOxy(String resultOxy) {
        this.resultOxy = resultOxy;
    }

    public void setResultWf(String resultWf) {
        this.resultWf = resultWf;
    }

    public void setStatisticsBp(String statisticsBp) {
        this.statisticsBp = statisticsBp;
    }

    public void setStatisticsBs(String statisticsBs) {
        this.statisticsBs = statisticsBs;
    }

    public void setStatisticsOt(String statisticsOt) {
        this.statisticsOt = statisticsOt;
    }

    public void setStatisticsOxy(String statisticsOxy) {
        this.statisticsOxy = statisticsOxy;
    }

    public void setStatisticsWf(String statisticsWf) {
        this.statisticsWf = statisticsWf;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
