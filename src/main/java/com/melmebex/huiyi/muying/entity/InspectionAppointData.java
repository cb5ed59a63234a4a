/*
 * Holds one check appointment's title, week number, descriptive texts and begin/end times, and
 * passes it between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor move the seven fields in the same fixed order. CREATOR exposes that constructor to
 * the framework.
 */
package com.melmebex.huiyi.muying.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产检预约数据
 */

public class InspectionAppointData implements Parcelable {

    /**
     * title : 第一次产检
     * weekNum : 15
     * descrip : 两次孕早期保健之间的时间间隔。专家提醒说，评估孕妇个人情况和指导孕期保健，11～12周最为合适，会为孕妇提供相关建议和对策，防止各种流产因素，此次检查不听规律。
     * inspectionProject：检查项目
     *  notice：注意事项
     */

    private String title;
    /**
     * A plain int that is 0 until set, with no range check.
     */
    private int weekNum;
    private String descrip;
    private String inspectionProject;
    private String notice;
    /**
     * beginTime and endTime are plain strings that nothing parses or compares, so an end time
     * earlier than the begin time is not detected.
     */
    private String beginTime;
    private String endTime;

    /**
     * Kept because declaring the Parcel constructor removes the implicit default constructor.
     */
    public InspectionAppointData() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getInspectionProject() {
        return inspectionProject;
    }

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setInspectionProject(String inspectionProject) {
        this.inspectionProject = inspectionProject;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, weekNum, descrip, inspectionProject, notice, beginTime, endTime. Six
        // of the seven values are strings, so swapping two of them between writer and reader
        // raises no error but exchanges their contents.
        dest.writeString(this.title);
        dest.writeInt(this.weekNum);
        dest.writeString(this.descrip);
        dest.writeString(this.inspectionProject);
        dest.writeString(this.notice);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
    }

    protected InspectionAppointData(Parcel in) {
        this.title = in.readString();
        this.weekNum = in.readInt();
        this.descrip = in.readString();
        this.inspectionProject = in.readString();
        this.notice = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
    }

    /**
     * The framework finds this public static CREATOR field to rebuild instances through the
     * protected Parcel constructor.
     */
    public static final Creator<InspectionAppointData> CREATOR = new Creator<InspectionAppointData>() {
        @Override
        public InspectionAppointData createFromParcel(Parcel source) {
            return new InspectionAppointData(source);
        }

        @Override
        public InspectionAppointData[] newArray(int size) {
            return new InspectionAppointData[size];
        }
    };
}
