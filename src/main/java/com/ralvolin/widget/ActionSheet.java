/*
 * Builds its content from the action_sheet layout and adds it to the ActionSheetDialog base;
 * instances come only from create. Each addItem inflates an action_sheet_item row into the items
 * container. A row's click calls whatever listener is set at click time, passing that row's
 * position.
 */
package com.ralvolin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet with an optional title, the added items in order and a cancel button. A tap on an
 * item reports its position to the listener; cancel only dismisses.
 */
public class ActionSheet extends ActionSheetDialog {

    public interface OnButtonClickListener {
        void onButtonClick(View view, int position);
    }

    private final TextView titleView;
    private final LinearLayout itemsView;
    private final TextView cancelView;
    private OnButtonClickListener listener;

    private ActionSheet(Context context) {
        super(context);
        View sheet = LayoutInflater.from(context).inflate(R.layout.action_sheet, null);
        titleView = (TextView) sheet.findViewById(R.id.action_sheet_title);
        itemsView = (LinearLayout) sheet.findViewById(R.id.action_sheet_items);
        cancelView = (TextView) sheet.findViewById(R.id.action_sheet_cancel);
        cancelView.setOnClickListener(v -> dismiss());
        addView(sheet);
    }

    public static ActionSheet create(Context context) {
        return new ActionSheet(context);
    }

    public void addItem(String text) {
        // The position is the child count before adding, so items are numbered in add order; for
        // example, the third item added gets 2.
        final int position = itemsView.getChildCount();
        // Inflated with the container as parent but not attached, so it gets LinearLayout layout
        // params; addView below attaches it.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.action_sheet_item, itemsView, false);
        item.setText(text);
        // The listener is read when the tap happens, so setting it after the items are added still
        // works. With no listener set, a tap does nothing.
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(v, position);
            }
        });
        itemsView.addView(item);
    }

    /**
     * type is taken for the callers' sake; every item is drawn alike.
     */
    public void addItem(String text, int type) {
        addItem(text);
    }

    public void setSheetTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
