/*
 * Holds one day's activity and sleep figures, keyed by a long time value, as a mutable holder that
 * is filled through the seven-argument constructor and changed through setters.
 */
package com.melmebex.huiyi.devices.entity;

public class BongDaySum {
    /**
     * Marks which day the figures belong to; nothing here checks or normalizes it.
     */
    private long time;
    //设备当日汇总数据
    private float calories;//卡路里消耗
    private int step;//步数
    private float distance;//运动距离

    /**
     * Stored as a long, so it can hold values beyond the int range that step and sleepTimes are
     * limited to.
     */
    private long sleepNum;//睡眠时长
    private int sleepTimes;//中途清醒次数
    private float sleepQuality = 0;//睡眠质量

    /**
     * Argument order matters: calories, step and distance come before the three sleep values, and
     * because calories and distance are both floats, passing them swapped still compiles.
     */
    public BongDaySum(long time, float calories, int step, float distance, long sleepNum, int sleepTimes, float sleepQuality) {
        this.time = time;
        this.calories = calories;
        this.step = step;
        this.distance = distance;
        this.sleepNum = sleepNum;
        this.sleepTimes = sleepTimes;
        this.sleepQuality = sleepQuality;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public long getSleepNum() {
        return sleepNum;
    }

    public float getSleepQuality() {
        return sleepQuality;
    }

    public int getSleepTimes() {
        return sleepTimes;
    }

    public int getStep() {
        return step;
    }

    public long getTime() {
        return time;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSleepNum(long sleepNum) {
        this.sleepNum = sleepNum;
    }

    public void setSleepQuality(float sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
