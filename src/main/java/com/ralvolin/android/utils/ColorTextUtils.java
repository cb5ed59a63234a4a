package com.ralvolin.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

public class ColorTextUtils {

    /**
     * Drops the markers from text and colours what stood between each pair of them: marker "#c#"
     * and "ab#c#cd#c#e" give "abcde" with "cd" coloured.
     */
    public static CharSequence getColorText(String marker, String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] parts = text.split(Pattern.quote(marker), -1);
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            if (i % 2 == 1) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static CharSequence buildColoredText(String marker, String text, int color) {
        return getColorText(marker, text, color);
    }
}
