/*
 * Shows text with every occurrence of one keyword drawn in its own color. The overridden
 * two-argument setText keeps a plain copy of the text and replaces what is shown with the result
 * of buildHighlightedText. That method puts a ForegroundColorSpan over each literal match of the
 * keyword. The keyword and color setters call setText again on the stored copy, so a change shows
 * at once. The XML constructor reads both values from attributes, while the one-argument
 * constructor starts with no keyword.
 */
package com.obtaria.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obtaria.framework.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键词高亮显示,取消功能:
 * <p/>
 * android:keyWordText=""
 */
public class HighlightSingleKeyWordTextView extends AppCompatTextView {

    private String keyWord;
    /**
     * Used for every span. It defaults to the view's default text color when no color is given.
     */
    private int keyWordColor;

    /**
     * Plain copy of the last text given to setText, stored as "" for null. Spans are always
     * rebuilt from this copy, never from getText().
     */
    private String text;

    /**
     * This constructor skips initAttributes, so keyWordColor defaults to the view's own text color
     * until setKeyWordTextColor is called.
     */
    public HighlightSingleKeyWordTextView(Context context) {
        super(context);
        keyWordColor = getTextColors().getDefaultColor();
    }

    public HighlightSingleKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.HighlightSingleKeyWordTextView);
        keyWord = a.getString(R.styleable.HighlightSingleKeyWordTextView_keyWordText);
        keyWordColor = a.getColor(R.styleable.HighlightSingleKeyWordTextView_keyWordTextColor,
                getTextColors().getDefaultColor());
        a.recycle();
        // The super constructor may already have stored text before keyWord was read.
        // setText(text) goes through the overridden setText again, so the keyword from XML gets
        // highlighted.
        setText(text);
    }

    /**
     * 建立带有关键字的Spannable对象
     */
    private SpannableString buildHighlightedText() {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }

        // With no keyword the text is shown unchanged and no spans are added.
        if (TextUtils.isEmpty(keyWord)) {
            return new SpannableString(text);
        }

        SpannableString spannableString = new SpannableString(text);

        // keyWord is matched as plain text, so characters like '.' or '(' match only themselves.
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
        Matcher matcher = pattern.matcher(text);

        // find() resumes after the previous match, so matches never overlap. For example, keyword
        // "aa" in "aaaa" colors 0–2 and 2–4, and "ab" in "abcab" colors 0–2 and 3–5.
        while (matcher.find()) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(keyWordColor);
            spannableString.setSpan(redSpan, matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public void setKeyWordText(String keyWordText) {
        this.keyWord = keyWordText;
        setText(text);
    }

    public void setKeyWordTextColor(@ColorInt int color) {
        this.keyWordColor = color;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text is stored as an empty string.
        this.text = text == null ? "" : text.toString();
        // The caller's own spans are dropped, because the span string is built from the plain
        // String copy.
        super.setText(buildHighlightedText(), type);
    }

}
