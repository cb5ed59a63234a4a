package com.melmebex.huiyi.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/**
 * Shows a text in one text appearance with a keyword in another.
 */
public class TextHighlighter {

    /**
     * The last occurrence of the keyword gets keywordStyle (the callers append the keyword to a
     * label); the rest of the text gets textStyle. A missing keyword leaves the text in textStyle.
     */
    public static void highlightText(Context context, TextView textView, String text, String keyword,
                                     int textStyle, int keywordStyle) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(context, textStyle), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = TextUtils.isEmpty(keyword) ? -1 : text.lastIndexOf(keyword);
        if (start >= 0) {
            spannable.setSpan(new TextAppearanceSpan(context, keywordStyle), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
