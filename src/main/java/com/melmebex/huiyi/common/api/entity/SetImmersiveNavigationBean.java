/*
 * Holds a title and an int backStep, which reads 0 until set, and neither value is checked here.
 */
package com.melmebex.huiyi.common.api.entity;

/**
 * 类说明：setImmersiveNavigation
 */
public class SetImmersiveNavigationBean {
    private int backStep;
    private String title;

    public int getBackStep() {
        return backStep;
    }

    public String getTitle() {
        return title;
    }

    public void setBackStep(int backStep) {
        this.backStep = backStep;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
