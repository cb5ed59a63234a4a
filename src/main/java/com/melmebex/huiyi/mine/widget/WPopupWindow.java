/*
 * A popup window that dims its host Activity while shown and closes on an outside touch by
 * default. Every constructor ends in init, which sets the focus and touch flags, installs the
 * outside-touch handling, and registers a dismiss listener that restores full opacity. Each show
 * method calls dimWindow with the configured alpha before delegating to PopupWindow. setDimParams
 * therefore has to be called before showing to take effect.
 */
package com.melmebex.huiyi.mine.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WPopupWindow extends PopupWindow {

    private Context context;
    /**
     * Defaults: dimming is on, and the host window's alpha is 0.5 while the popup is visible.
     */
    private boolean dimBackground = true;
    private float dimAlpha = .5f;

    public WPopupWindow(Context context) {
        this(context, null);
    }

    public WPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public WPopupWindow(int width, int height) {
        this(null, width, height);
    }

    public WPopupWindow(View contentView) {
        this(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public WPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public WPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // The Context is taken from the content view here. With the width/height constructor it
        // stays null until dimWindow reads it from a content view set later.
        this.context = contentView != null ? contentView.getContext() : null;
        init();
    }

    private void init() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Setting the level back to 1.0 undoes the dimming applied at show time. It reads
                // dimBackground when the popup is dismissed, so it only acts when dimming is
                // enabled.
                dimWindow(dimBackground, 1.0f);
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Called last so the background drawable and touch interceptor it installs are in place
        // once construction ends.
        setOutsideTouchDismiss(true);
    }

    public void setDimParams(boolean dimBackground, float dimAlpha) {
        this.dimBackground = dimBackground;
        this.dimAlpha = dimAlpha;
    }

    public void setOutsideTouchDismiss(boolean outsideTouchDismiss) {
        if(outsideTouchDismiss) {
            // An empty BitmapDrawable is set as the background alongside the interceptor, which
            // dismisses on ACTION_OUTSIDE and consumes that event.
            setBackgroundDrawable(new BitmapDrawable());
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            setBackgroundDrawable(null);
            // With dismissal off, the interceptor passes every touch through unhandled.
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    public void dimWindow(boolean enable, float level) {
        if(enable) {
            if (context == null && getContentView() != null) {
                context = getContentView().getContext();
            }
            // level becomes both the window's alpha and its dim amount, so 0.5 halves the host's
            // opacity. The context must be an Activity, or this cast throws. The blur and dim
            // flags are added on each call and are not cleared here; dismiss only resets the level
            // to 1.0.
            WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
            layoutParams.alpha = level;
            layoutParams.dimAmount = level;
            ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity)context).getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The shorter overloads route to the four-argument form with top-start gravity, so dimming
        // is applied in one place.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        dimWindow(dimBackground, dimAlpha);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimWindow(dimBackground, dimAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }


}
