/*
 * Wraps a text view in a padded frame with a blue outlined background so it can serve as one
 * record action button. The constructor converts fixed dp sizes to pixels for the padding and a
 * left margin, and setText forwards to the inner view.
 */
package com.melmebex.huiyi.mine.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melmebex.huiyi.R;

public class RecordTextView extends FrameLayout {

    private AppCompatTextView textView;


    public RecordTextView(Context context) {
        this(context, null);
    }

    public RecordTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textView = new AppCompatTextView(context);
        addView(textView);
        setBackgroundResource(R.drawable.bg_stroke_circle_blue);

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // dp values are converted with the screen density and truncated; at density 3, 6 dp gives
        // 18 px of padding and 10 dp gives 30 px of left margin.
        int paddingDES = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, metrics);
        int leftDES = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics);

        setPadding(paddingDES, paddingDES, paddingDES, paddingDES);
        // The single-argument setTextSize uses scaled pixels, so this is 14 sp.
        textView.setTextSize(14);
        textView.setTextColor(resources.getColor(R.color.colorPrimary));

        // LinearLayout params with a left margin space the buttons apart inside a LinearLayout;
        // addView without params keeps these.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftDES, 0, 0, 0);
        setLayoutParams(params);

    }

    public void setText(String s) {
        textView.setText(s);
    }

}
