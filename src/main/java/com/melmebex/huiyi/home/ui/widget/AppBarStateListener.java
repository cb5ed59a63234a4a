/*
 * Turns the app bar's continuous vertical offset into three states: fully expanded, fully
 * collapsed, or in between. Subclasses get onStateChanged only when the state actually changes,
 * not on every scroll pixel. Only one state field is tracked, so each instance should listen to a
 * single AppBarLayout.
 */
package com.melmebex.huiyi.home.ui.widget;

import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * SOURCE retention makes this a lint-time check only; at runtime the state is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_EXPANDED, STATE_COLLAPSED, STATE_IDLE})
    public @interface AppBarState {
    }

    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_IDLE = 2;

    /**
     * Starts as IDLE, so a first offset that is partway through does not fire a callback, but a
     * first offset of 0 fires EXPANDED.
     */
    @AppBarState
    private int currentState = STATE_IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != STATE_EXPANDED) {
                onStateChanged(appBarLayout, STATE_EXPANDED);
            }

            currentState = STATE_EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != STATE_COLLAPSED) {
                onStateChanged(appBarLayout, STATE_COLLAPSED);
            }

            currentState = STATE_COLLAPSED;
        } else {
            if (currentState != STATE_IDLE) {
                onStateChanged(appBarLayout, STATE_IDLE);
            }

            currentState = STATE_IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, @AppBarState int state);

}
