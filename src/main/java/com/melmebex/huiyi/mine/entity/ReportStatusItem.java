/*
 * Describes one step in a report's progress list: a status code, a description, a message, a time
 * and a schedule state.
 */
package com.melmebex.huiyi.mine.entity;

public class ReportStatusItem {
    /**
     * Named values for scheduleStatus. setScheduleStatus takes any int without checking it against
     * these constants.
     */
    public static final int SCHEDULE_STATUS_WAIT = 0;
    public static final int SCHEDULE_STATUS_GOING = 1;
    public static final int SCHEDULE_STATUS_COMPLETE = 2;
    private String msg;
    private int status;
    private String statusDes;
    private long time;
    private int scheduleStatus;

    /**
     * Only status and description are set here. msg stays null, time stays 0, and scheduleStatus
     * stays 0, which equals SCHEDULE_STATUS_WAIT.
     */
    public ReportStatusItem ( int status , String des ) {
        this.status = status;
        statusDes = des;
    }

    public String getMsg () {
        return msg;
    }

    public int getScheduleStatus () {
        return scheduleStatus;
    }

    public int getStatus () {
        return status;
    }

    public String getStatusDes () {
        return statusDes;
    }

    public long getTime () {
        return time;
    }

    public void setMsg ( String msg ) {
        this.msg = msg;
    }

    public void setScheduleStatus ( int scheduleStatus ) {
        this.scheduleStatus = scheduleStatus;
    }

    public void setStatus ( int status ) {
        this.status = status;
    }

    public void setStatusDes ( String statusDes ) {
        this.statusDes = statusDes;
    }

    public void setTime ( long time ) {
        this.time = time;
    }

    @Override
    public String toString () {
        // Includes every field, and null text is printed as null.
        return "ReportStatusItem{" +
                "msg='" + msg + '\'' +
                ", status=" + status +
                ", statusDes='" + statusDes + '\'' +
                ", time=" + time +
                ", scheduleStatus=" + scheduleStatus +
                '}';
    }
}
