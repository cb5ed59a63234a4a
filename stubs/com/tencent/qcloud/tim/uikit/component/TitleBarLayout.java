// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The chat's title bar: the chat name, centred. */
public class TitleBarLayout extends LinearLayout {
    private final TextView title;

    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(17);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
