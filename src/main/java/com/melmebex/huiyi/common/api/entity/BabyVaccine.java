package com.melmebex.huiyi.common.api.entity;

/**
 * A vaccine in a baby's plan: the month it is due and whether it is done.
 */
public class BabyVaccine {
    private int id;
    private int monthNum;
    private String name;
    private boolean finished;

    public int getId() {
        return id;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public String getName() {
        return name;
    }

    public boolean isFinished() {
        return finished;
    }
}
