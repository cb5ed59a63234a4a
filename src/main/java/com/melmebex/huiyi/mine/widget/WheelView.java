package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of text items; the item in the centre is the selected one.
 */
public class WheelView extends NumberPicker {
    private final List<String> items = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(String item) {
        items.add(item);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public void setCenterItem(int index) {
        setValue(index);
    }

    /** The item in the centre, or null while the wheel is empty. */
    public Object getCenterItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }
}
