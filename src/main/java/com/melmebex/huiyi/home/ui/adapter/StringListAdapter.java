/*
 * Shows each string in a TextView with a leading ideographic space, and turns literal backslash-n
 * sequences into line breaks. It then removes every square bracket and colours the text that sat
 * between the first "[" and the first "]".
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;

public class StringListAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    public StringListAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        String text = ("　" + item).replace("\\n", "\n");
        int start = text.indexOf("[");
        // the "[" is removed below, so the closing index moves left by one
        int end = text.indexOf("]") - 1;
        text = text.replace("[", "").replace("]", "").replace("\\n", "\n");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // With no "[", start is -1 and no colour is applied. A "]" that comes before "[" also
        // fails end >= start.
        if (start >= 0 && end >= start) {
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_47b9bb)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        helper.setText(R.id.text,builder);
    }

}
