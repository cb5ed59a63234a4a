/*
 * Turns raw report header values into display strings once, in the constructor; the getters only
 * return those strings.
 */
package com.melmebex.huiyi.mine.entity;

import com.melmebex.huiyi.util.DateUtils;

/**
 * 报告头数据
 * <p>
 * name
 * content
 * location
 * start
 * doctor
 * end
 */

public class ReportHeadData {
    private String content;
    private String doctor;
    private String end;
    private String location;
    private String name;
    private String start;

    public ReportHeadData(String name, String content, String dept, String ward, long start, String doctor, long end) {
        // Adds the patient label prefix. A null name is printed as "null" by String.format.
        this.name = String.format("就诊人：%s", name);
        this.content = content;
        // Joins department and ward with one space; if either is null, it appears as "null".
        this.location = String.format("%s %s", dept, ward);
        // A value of 0 gives "" instead of a formatted time. Any other value uses the
        // two-digit-year pattern "yy/MM/dd HH:mm".
        this.start = start == 0 ? "" : DateUtils.formatMillisWithPattern(start, "yy/MM/dd HH:mm");
        this.doctor = doctor;
        this.end = end == 0 ? "" : DateUtils.formatMillisWithPattern(end, "yy/MM/dd HH:mm");
    }

    public String getContent() {
        return content;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getEnd() {
        return end;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }
}
