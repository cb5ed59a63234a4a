/*
 * Static helpers that build and show focusable PopupWindows below an anchor view. One wraps a
 * caller-supplied view and returns the window with the caller's dismiss listener attached. The
 * other inflates a two-item menu whose clicks run the caller's listener and then close the popup.
 */
package com.melmebex.huiyi.devices.ui.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melmebex.huiyi.R;

public class PopupHelper {

    public static PopupWindow showDropDownPopup(View contentView,
            View anchorView, int offsetY, PopupWindow.OnDismissListener listener) {
        PopupWindow window;
        // A zero offset gives the popup the full screen height below the anchor. Any other offset
        // makes it only as tall as its content.
        if (offsetY == 0) {
            window = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            window = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        window.setTouchable(true);
        // An empty ColorDrawable background is what lets an outside touch dismiss the focusable
        // popup.
        window.setBackgroundDrawable(new ColorDrawable());
        PopupWindowCompat.showAsDropDown(window, anchorView, 0, offsetY, Gravity.CENTER);
        window.setOnDismissListener(listener);
        return window;
    }
    
    /**
     * Each item runs the caller's listener first and then dismisses, so the listener still sees
     * the window open. Nothing is returned, so callers cannot close the menu themselves.
     */
    public static void showMenuPopup(Context context, View anchor, View.OnClickListener history, View.OnClickListener archive){
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_device_menu, null);
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,  true);
        View historyView = contentView.findViewById(R.id.history);
        historyView.setOnClickListener(view -> {
            history.onClick(view);
            window.dismiss();
        });
        View archiveMenu = contentView.findViewById(R.id.archive);
        archiveMenu.setOnClickListener(view -> {
            archive.onClick(view);
            window.dismiss();
        });
        window.setTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable());
        // Shifts the menu 20 px left and 10 px down from the anchor's bottom-left corner.
        window.showAsDropDown(anchor, -20, 10);
    }

}
