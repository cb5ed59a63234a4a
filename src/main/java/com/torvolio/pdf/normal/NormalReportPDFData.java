/*
 * Serializable holder for one report: header strings, age, duration, average heart rate, and the
 * raw sample list that NormalReportPDFCreator thins and draws. When age, duration or average heart
 * rate is negative, the creator leaves that item out of the header.
 */
package com.torvolio.pdf.normal;

import java.io.Serializable;
import java.util.List;

public class NormalReportPDFData implements Serializable {

    private String title;
    private String name;
    private String sex;
    private int age;

    private int duration;
    private int avebpm;
    /**
     * Raw samples, before every fourth one is kept; one unit draws as 10 mm on the grid. The
     * getter returns this list itself.
     */
    private List<Float> ecgdata;
    private String reportTime;

    public NormalReportPDFData() {
    }

    public int getAge() {
        return age;
    }

    public int getAvebpm() {
        return avebpm;
    }

    public int getDuration() {
        return duration;
    }

    public List<Float> getEcgdata() {
        return ecgdata;
    }

    public String getName() {
        return name;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvebpm(int avebpm) {
        this.avebpm = avebpm;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEcgdata(List<Float> ecgdata) {
        this.ecgdata = ecgdata;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NormalReportPDFData(String title, String name, String sex, int age, int duration, int avebpm, List<Float> ecgdata, String reportTime) {
        this.title = title;
        this.name = name;
        this.sex = sex;
        this.age = age;

        this.duration = duration;
        this.avebpm = avebpm;
        this.ecgdata = ecgdata;
        this.reportTime = reportTime;
    }

    /**
     * Delegates to the full constructor with a fixed default title.
     */
    public NormalReportPDFData(String name, String sex, int age, int duration, int avebpm, List<Float> ecgdata, String reportTime) {
        this("示例品牌-心电图报告", name, sex, age, duration, avebpm, ecgdata, reportTime);
    }
}
