/*
 * Fills three NumberPicker wheels from the option lists and keeps each wheel in step with the ones
 * before it; submit reports the three wheel indices. Turning a wheel refreshes every later column.
 * initView reads the option lists at once, so they must be set before the view is created.
 */
package com.melmebex.huiyi.pickview;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melmebex.huiyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three linked wheels: the second shows options2Items[first], the third
 * options3Items[first][second]; a column without items is hidden. Arguments: CYCLIC_FIRST
 * (boolean, the first wheel wraps around) and TEXT_SIZE (sp; set on Android 10 and later).
 */
public class PhoneOptionsPickerDialog<O1, O2, O3> extends PickerDialog {
    protected ArrayList<O1> options1Items;
    protected ArrayList<ArrayList<O2>> options2Items;
    protected ArrayList<ArrayList<ArrayList<O3>>> options3Items;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private OnOptionsSelectListener onOptionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        Bundle args = getArguments();
        LinearLayout box = v.findViewById(R.id.picker_wheels);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(v.getContext());
            // Blocks focus to the picker's inner text field, so a tap does not open the soft
            // keyboard for typing a value.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API 29; the sp value is converted to
            // pixels first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && args.containsKey("TEXT_SIZE")) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        args.getInt("TEXT_SIZE"), getResources().getDisplayMetrics()));
            }
            final int column = i;
            // From the last column this becomes refresh(3), which does nothing.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> refresh(column + 1));
            box.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        refresh(0);
        // Set after refresh(0) because NumberPicker only wraps when its range is wider than the
        // visible wheel; refresh never touches this wheel again.
        wheels[0].setWrapSelectorWheel(args.getBoolean("CYCLIC_FIRST", true));
    }

    /** Fills the wheels from column `from` on to match the columns before them. */
    private void refresh(int from) {
        // Runs to the last column because values set here do not fire the change listener, so each
        // later column must be refilled in this same pass.
        for (int i = from; i < wheels.length; i++) {
            // Example: with the first wheel on 2 and the second on 1, the third shows
            // options3Items.get(2).get(1).
            List<?> items = i == 0 ? options1Items
                    : i == 1 ? pick(options2Items, wheels[0].getValue())
                    : pick(pick(options3Items, wheels[0].getValue()), wheels[1].getValue());
            NumberPicker wheel = wheels[i];
            if (items == null || items.isEmpty()) {
                wheel.setVisibility(View.GONE);
                wheel.setDisplayedValues(null);
                // A hidden wheel stays at 0, and onSubmit still reports 0 for that column.
                wheel.setMaxValue(0);
                continue;
            }
            String[] labels = new String[items.size()];
            for (int j = 0; j < labels.length; j++) {
                labels[j] = String.valueOf(items.get(j));
            }
            // The old labels go first, so a shorter list never leaves them past the new maximum.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            // If the old value is past the new maximum, NumberPicker moves it down to the last
            // item; otherwise the index is kept.
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    private static <T> T pick(List<T> items, int index) {
        return items == null || index >= items.size() ? null : items.get(index);
    }

    @Override
    protected void onSubmit() {
        if (onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        }
    }
}
