/*
 * A button with two looks. In the connecting look it is disabled, and a repeating animation adds
 * up to four dots to a fixed prefix. In the idle look it is enabled and shows a fixed label.
 * Construction starts in the connecting look, and setConnectingState and setIdleState switch
 * between the two. The connecting flag stops animation frames that arrive after a switch from
 * overwriting the idle label, and detaching from the window cancels the animator.
 */
package com.melmebex.huiyi.devices.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import com.melmebex.huiyi.R;

public class DeviceButton extends AppCompatButton {
    private ValueAnimator animator;

    /**
     * Every animation frame reads this flag, and only a true value lets the frame rewrite the
     * label.
     */
    boolean connecting;

    public DeviceButton(Context context) {
        this(context, null);
    }

    public DeviceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setConnectingState();
    }

    /**
     * An earlier animator is cancelled first, so two animators never write the label at once.
     * Values rise linearly from 0 to 4 over 4 s and are truncated to int. Each cycle therefore
     * shows 0, 1, 2 and 3 dots for about a second each, and 4 only at the very end.
     */
    private void startConnectingAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, 4);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (connecting) {

                    Integer value = (Integer) animation.getAnimatedValue();
                    setConnectingText(value);
                }
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        // 10 * 1024 = 10240 restarts of 4 s each, which is about 11.4 hours of animation.
        animator.setRepeatCount(10 * 1024);
        animator.start();
    }

    /**
     * Appends number dots to the fixed prefix, so 0 gives the bare prefix and 3 gives the prefix
     * plus "...".
     */
    private void setConnectingText(int number) {
        StringBuilder builder = new StringBuilder("设备连接中");
        for (int i = 0; i < number; i++) {
            builder.append(".");
        }
        setText(builder.toString());
    }

    /**
     * Left-aligned text with fixed left padding keeps the prefix still while dots are appended to
     * it.
     */
    public void setConnectingState() {
        connecting = true;
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding((int) getResources().getDimension(R.dimen.w50), 0, 0, 0);
        setConnectingText(0);
        startConnectingAnimation();
        setTextColor(getResources().getColor(R.color.gray_999999));
        setBackground(getResources().getDrawable(R.drawable.bg_btn_device_guide_connecting));
        setEnabled(false);
    }


    /**
     * Undoes every setting made by setConnectingState, so the two methods can be called in either
     * order and any number of times.
     */
    public void setIdleState() {
        if (animator != null) {
            animator.cancel();
        }
        connecting = false;
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setText("开始测量");
        setTextColor(getResources().getColor(R.color.white));
        setBackground(getResources().getDrawable(R.drawable.selector_btn_electrocard_guide));
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animator != null) {
            animator.cancel();
        }

    }
}
