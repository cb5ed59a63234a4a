/*
 * Shows a titled group with up to three labelled input rows and reads back what the user typed.
 * The constructors inflate one fixed layout and cache each row's container, label, input field and
 * divider. setData fills the labels and hints from a data bean and hides the rows the bean does
 * not use, and getValue returns a row's current text by index.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.HealthyDataFormater;

public class HealthDataAddView extends LinearLayout {
    private TextView titleView;
    private LinearLayout child0Layout;
    private TextView child0Name;
    private EditText child0Desc;
    private View divider0;
    private LinearLayout child1Layout;
    private TextView child1Name;
    private EditText child1Desc;
    private View divider1;
    private LinearLayout child2Layout;
    private TextView child2Name;
    private EditText child2Desc;
    private View divider2;

    public HealthDataAddView(Context context) {
        this(context, null);
    }

    public HealthDataAddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthDataAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With a null root, the inflated view gets this LinearLayout's default layout params when
        // it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.item_addhealth, null);
        addView(view);
        titleView = view.findViewById(R.id.item_add_tittle);
        child0Layout = view.findViewById(R.id.layout0);
        child0Name = view.findViewById(R.id.item_add_name0);
        child0Desc = view.findViewById(R.id.item_add_desc0);
        divider0 = view.findViewById(R.id.divider0);

        child1Layout = view.findViewById(R.id.layout1);
        child1Name = view.findViewById(R.id.item_add_name1);
        child1Desc = view.findViewById(R.id.item_add_desc1);
        divider1 = view.findViewById(R.id.divider1);

        child2Layout = view.findViewById(R.id.layout2);
        child2Name = view.findViewById(R.id.item_add_name2);
        child2Desc = view.findViewById(R.id.item_add_desc2);
        divider2 = view.findViewById(R.id.divider2);
    }

    /**
     * Positions 0 to 2 read the matching input; any other position returns null.
     */
    public String getValue(int position) {
        String value = null;
        switch (position) {
            case 0:
                value = child0Desc.getText().toString();
                break;
            case 1:
                value = child1Desc.getText().toString();
                break;
            case 2:
                value = child2Desc.getText().toString();
                break;
        }
        return value;
    }

    /**
     * The title is set first, so a bean with a null child list still shows its title, while the
     * rows keep their previous visibility and text.
     */
    public void setData(HealthyDataFormater.DataBean data) {
        titleView.setText(data.getGroupName());
        if (data.getChildList() == null) {
            return;
        }
        // Every row and divider is made visible first and the switch then hides the rows beyond
        // the list size, so a reused view does not keep rows hidden by an earlier call.
        if (data.getChildList().size() > 0) {
            child0Layout.setVisibility(VISIBLE);
            child1Layout.setVisibility(VISIBLE);
            child2Layout.setVisibility(VISIBLE);
            divider0.setVisibility(VISIBLE);
            divider1.setVisibility(VISIBLE);
            divider2.setVisibility(VISIBLE);
            switch (data.getChildList().size()) {
                // Reached for three or more children; only the first three fill rows, and the rest
                // are not shown.
                default:
                    child0Name.setText(data.getChildList().get(0).getText());
                    child0Desc.setHint(data.getChildList().get(0).getPlaceholder());
                    child1Name.setText(data.getChildList().get(1).getText());
                    child1Desc.setHint(data.getChildList().get(1).getPlaceholder());
                    child2Name.setText(data.getChildList().get(2).getText());
                    child2Desc.setHint(data.getChildList().get(2).getPlaceholder());
                    break;
                // Two children: rows 0 and 1 get their labels and hints.
                case 2:
                    child0Name.setText(data.getChildList().get(0).getText());
                    child0Desc.setHint(data.getChildList().get(0).getPlaceholder());
                    child1Name.setText(data.getChildList().get(1).getText());
                    child1Desc.setHint(data.getChildList().get(1).getPlaceholder());
                    // All rows are shown before the switch, so only the unused row is hidden here.
                    child2Layout.setVisibility(GONE);
                    divider2.setVisibility(GONE);
                    break;
                case 0:
                    child0Layout.setVisibility(GONE);
                    child1Layout.setVisibility(GONE);
                    child2Layout.setVisibility(GONE);
                    divider0.setVisibility(GONE);
                    divider1.setVisibility(GONE);
                    divider2.setVisibility(GONE);
                // One child: only row 0 is filled; rows 1 and 2 and their dividers are hidden,
                // while divider0 stays visible.
                case 1:
                    child0Name.setText(data.getChildList().get(0).getText());
                    child0Desc.setHint(data.getChildList().get(0).getPlaceholder());
                    child1Layout.setVisibility(GONE);
                    child2Layout.setVisibility(GONE);
                    divider1.setVisibility(GONE);
                    divider2.setVisibility(GONE);
                    break;
            }

        }

    }
}
