/*
 * A FrameLayout that reports one extra-long press per touch. It records the time of ACTION_DOWN
 * and checks the elapsed time on each ACTION_MOVE. When at least 30,000 ms have passed and no
 * callback has fired yet in this gesture, it calls the registered OnLongPressListener once.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LongLongPressedFrameLayout extends FrameLayout {
    public LongLongPressedFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LongLongPressedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LongLongPressedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    long pressStartTime = -1;
    boolean longPressTriggered = false;
    OnLongPressListener longPressListener;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch restarts the clock and re-arms the callback.
                pressStartTime = System.currentTimeMillis();
                longPressTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                long pressedTime = System.currentTimeMillis() - pressStartTime;
                // The check runs only on move events. A finger that stays completely still
                // produces no trigger until a move event arrives. With no listener set, the flag
                // stays false, so a listener added mid-gesture can still fire.
                if (pressedTime >= 30_000 && !longPressTriggered) {
                    if (longPressListener != null) {
                        longPressTriggered = true;
                        longPressListener.onLongPressed();
                    }
                }
                break;
        }
        // Touches still reach FrameLayout's normal handling, and its return value decides whether
        // later events arrive.
        return super.onTouchEvent(event);
    }

    public void setOnLongPressListener(OnLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public interface OnLongPressListener {
        void onLongPressed();
    }
}
