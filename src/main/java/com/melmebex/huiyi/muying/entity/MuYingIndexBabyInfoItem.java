/*
 * Immutable holder for one cell of the home-page baby info grid, built through either of two
 * constructors and read through getters.
 */
package com.melmebex.huiyi.muying.entity;

/**
 * 首页宝宝信息  网格布局RecyclerView
 */

public class MuYingIndexBabyInfoItem {

    /**
     * height :
     * weight :
     * birthDiff :
     * feature :
     * careRemind :
     */

    private float height;
    private float weight;
    private String birthDiff;
    private String feature;
    private String careRemind;

    /**
     * The full form, supplying measured height and weight.
     */
    public MuYingIndexBabyInfoItem(float height, float weight, String birthDiff, String feature, String careRemind) {
        this.height = height;
        this.weight = weight;
        this.birthDiff = birthDiff;
        this.feature = feature;
        this.careRemind = careRemind;
    }

    public String getBirthDiff() {
        return birthDiff;
    }

    public String getCareRemind() {
        return careRemind;
    }

    public String getFeature() {
        return feature;
    }

    public float getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Leaves height and weight at their default 0.0f, so the getters alone cannot tell this form
     * from a genuine zero measurement.
     */
    public MuYingIndexBabyInfoItem(String birthDiff, String feature, String careRemind) {
        this.birthDiff = birthDiff;
        this.feature = feature;
        this.careRemind = careRemind;
    }
}
