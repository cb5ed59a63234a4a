// Stands in for AndroidUtilCode (the served 1.30.7 is AndroidX-based; this code uses android.support).
package com.blankj.utilcode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/** Builds styled text piece by piece: each setter styles the text appended last. */
public final class SpanUtils {
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;
    private boolean clickable;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    private SpanUtils span(Object span) {
        if (segmentStart < builder.length()) {
            builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        return span(new AbsoluteSizeSpan(size, isSp));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        clickable = true;
        return span(clickSpan);
    }

    /** One of the ALIGN_ constants: where the text sits within its line. */
    public SpanUtils setVerticalAlign(int align) {
        return span(new VerticalAlignSpan(align));
    }

    /** Sets the text on the TextView given to with() and returns it. */
    public SpannableStringBuilder create() {
        textView.setText(builder);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }

    private static class VerticalAlignSpan extends ReplacementSpan {
        private final int align;

        VerticalAlignSpan(int align) {
            this.align = align;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int baseline = align == ALIGN_TOP ? top - fm.ascent
                    : align == ALIGN_CENTER ? (top + bottom - fm.ascent - fm.descent) / 2
                    : align == ALIGN_BOTTOM ? bottom - fm.descent : y;
            canvas.drawText(text, start, end, x, baseline, paint);
        }
    }
}
