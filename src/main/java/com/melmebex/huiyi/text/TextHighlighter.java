package com.melmebex.huiyi.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/** Shows a text in one text appearance with a part of it (its last occurrence) in another. */
public class TextHighlighter {

    public static void highlightText(Context context, TextView textView, String text, String part, int style, int partStyle) {
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new TextAppearanceSpan(context, style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = TextUtils.isEmpty(part) ? -1 : text.lastIndexOf(part);
        if (start >= 0) {
            styled.setSpan(new TextAppearanceSpan(context, partStyle), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(styled);
    }
}
