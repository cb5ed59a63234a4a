/*
 * A full-width popup showing a title and explanatory text before a system permission request.
 * Showing it through showAsDropDown dims the host activity's window to half opacity, and dismiss
 * restores full opacity. Both steps are skipped once the activity is finishing.
 */
package com.melmebex.huiyi.common.widget.bubbleview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.app.HuiyiApplication;

public class PermissionIntroPopup extends PopupWindow {
    private Activity activity;
    private TextView titleView;
    private TextView contentView;

    public PermissionIntroPopup(Activity activity, String title, String content) {
        // Full screen width, with the height wrapping the inflated content.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8A8F99")));
        // Touches outside do not close the popup. It has to be dismissed in code, as the scan
        // permission flow does when the request finishes.
        setOutsideTouchable(false);
        // Being focusable lets the popup take key input, such as the back key.
        setFocusable(true);
        //设置layout
        View layout = LayoutInflater.from(HuiyiApplication.getInstance()).inflate(R.layout.pop_window_jurisdiction_introduce, null);

        this.contentView = layout.findViewById(R.id.tv_content);
        titleView = layout.findViewById(R.id.tv_title);

        this.contentView.setText(content);
        titleView.setText(title);
        this.setContentView(layout);
        //设置动画
        this.setAnimationStyle(R.style.pop_add);

    }

    /**
     * Restores the window alpha to 1 before the popup goes away. If the activity is finishing,
     * only the popup itself is dismissed.
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.alpha = 1f;
            window.setAttributes(layoutParams);
        }
        super.dismiss();
    }

    /**
     * Only this overload dims the window. Other show methods display the popup without changing
     * the activity's alpha.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.alpha = 0.5f;
            window.setAttributes(layoutParams);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
