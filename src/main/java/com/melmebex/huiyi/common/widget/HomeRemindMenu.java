/*
 * Shows one reminder row. The constructors chain to the three-argument one, which inflates
 * menu_home_remind into this FrameLayout and caches its views, so every setter can rely on those
 * fields. bindData then copies a RemindItemData's type name, colored content and title into the
 * text views.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.home.entity.RemindItemData;

public class HomeRemindMenu extends FrameLayout {

    private TextView contentView;
    private TextView hospitalView;
    private TextView typeView;
    private View itemView;

    public HomeRemindMenu(Context context) {
        this(context, null);
    }

    public HomeRemindMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRemindMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.menu_home_remind, this);
        typeView = findViewById(R.id.home_remind_type);
        contentView = findViewById(R.id.home_remind_content);
        hospitalView = findViewById(R.id.home_remind_hospital);
        itemView = findViewById(R.id.home_remind_item);
    }

    /**
     * The content goes through setContent as a CharSequence, so any spans that getContentWithColor
     * returns keep their styling; the title fills the hospital line.
     */
    public void bindData(RemindItemData data, int position){
        setType(data.getRemindTypeName());
        setContent(data.getContentWithColor());
        setHospital(data.getTitle());
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setHospital(String hospital) {
        hospitalView.setText(hospital);
    }

    public void setType(String type) {
        typeView.setText(type);
    }


}
