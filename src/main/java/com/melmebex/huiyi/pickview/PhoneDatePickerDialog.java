/*
 * Puts one DatePicker into the PickerDialog wheel area and, on submit, hands the picked day to the
 * listener as a Date.
 */
package com.melmebex.huiyi.pickview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.melmebex.huiyi.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Year-month-day picker. Arguments: START_TIME_CALENDAR and END_TIME_CALENDAR (Calendar) bound the
 * dates that can be chosen; the wheels open on today, moved into those bounds.
 */
public class PhoneDatePickerDialog extends PickerDialog {
    private DatePicker datePicker;
    private OnTimeSelectListener onTimeSelectListener;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        ViewGroup wheels = v.findViewById(R.id.picker_wheels);
        // attachToRoot is false, so the layout params come from wheels and addView then attaches
        // the picker.
        datePicker = (DatePicker) LayoutInflater.from(v.getContext()).inflate(R.layout.picker_date, wheels, false);
        wheels.addView(datePicker);
        Calendar today = Calendar.getInstance();
        // Set before the bounds so that setMinDate and setMaxDate can clamp it; if today is past
        // the end bound, the picker opens on the end day.
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Bundle args = getArguments();
        Calendar start = (Calendar) args.getSerializable("START_TIME_CALENDAR");
        Calendar end = (Calendar) args.getSerializable("END_TIME_CALENDAR");
        if (start != null) {
            datePicker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTimeInMillis());
        }
    }

    @Override
    protected void onSubmit() {
        if (onTimeSelectListener != null) {
            Calendar date = Calendar.getInstance();
            // clear zeroes the time fields, so the Date is the picked day at 00:00:00.000 local
            // time; months are 0-based in both DatePicker and Calendar and pass straight through.
            date.clear();
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            onTimeSelectListener.onTimeSelect(date.getTime());
        }
    }
}
