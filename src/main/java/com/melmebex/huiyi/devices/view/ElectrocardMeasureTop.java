/*
 * The upper part of a measuring screen. It inflates a layout with three text fields for average
 * heart rate, heart rate speed and signal quality, and shows "--" in each until values arrive.
 * Each field has its own setter, and resetValues restores all three placeholders.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class ElectrocardMeasureTop extends FrameLayout {
    private TextView heartRateAverageText;
    private TextView heartRateSpeedText;
    private TextView signalQualityText;

    public ElectrocardMeasureTop(Context context) {
        this(context, null);
    }

    public ElectrocardMeasureTop(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectrocardMeasureTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_electrocard_measure_top, this, true);
        heartRateAverageText = findViewById(R.id.tv_avrage_heart_rate);
        heartRateSpeedText = findViewById(R.id.tv_heart_rate_speed);
        signalQualityText = findViewById(R.id.tv_signal_quality);
        resetValues();


    }

    public void resetValues() {
        heartRateAverageText.setText("--");
        heartRateSpeedText.setText("--");
        signalQualityText.setText("--");
    }

    /**
     * The int is turned into text by string concatenation, because a bare int passed to setText is
     * read as a string resource id.
     */
    public void setAvrageHeartRate(int value) {
        heartRateAverageText.setText("" + value);
    }

    /**
     * The string is shown exactly as given, so any formatting is done by the caller.
     */
    public void setHeartRateSpeed(String speed) {
        heartRateSpeedText.setText(speed);
    }

    public void setSignalQuality(String quality) {
        signalQualityText.setText(quality);
    }
}
