/*
 * Builds a row of action buttons for one record entry and forwards their clicks to a single
 * listener. addButton makes a styled RecordTextView for each button and binds it through
 * SpmReports.clickReport with a key derived from the base key and the button type. The click
 * callback then calls the listener with the record and the button's data.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.mine.entity.NewRecordData;
import com.melmebex.huiyi.mine.entity.RecordButtonData;

public class RecordLinearLayout extends LinearLayout {

    public interface OnButtonClickListener {
        void onButtonClick(NewRecordData.RegPagesBean.RecordsBean data, RecordButtonData type);
    }

    private OnButtonClickListener listener;

    public RecordLinearLayout(Context context) {
        this(context, null);
    }

    public RecordLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps a button type to a key suffix; base "a" with type 4 gives "a.pay", and any type not
     * listed, such as 8, gives "a.empty".
     */
    private String buildButtonKey(String base, int type) {
        if (type == 4) {
            return base + ".pay";
        }
        if (type == 1) {
            return base + ".cancel_1";
        }
        if (type == 2) {
            return base + ".cancel_2";
        }
        if (type == 6) {
            return base + ".again";
        }
        if (type == 3) {
            return base + ".evaluate";
        }
        if (type == 7) {
            return base + ".reregist";
        }
        if (type == 0) {
            return base + ".reorder";
        }
        if (type == 5) {
            return base + ".queue";
        }
        return base + ".empty";
    }

    public void addButton(String baseKey, final NewRecordData.RegPagesBean.RecordsBean data, final RecordButtonData
            item) {
        RecordTextView textView = new RecordTextView(getContext());
        textView.setText(item.getTypeDes());
        SpmReports.clickReport()
                .key(buildButtonKey(baseKey, item.getType()))
                .onClick(v -> {
                    // The listener is read when the click happens, so a listener set after the
                    // button was added still receives it; with none set, the click does nothing
                    // here.
                    if (listener != null) {
                        listener.onButtonClick(data, item);
                    }
                })
                .bind(textView);
        // Buttons are appended in call order; each text view already carries its own LinearLayout
        // margins.
        addView(textView);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
