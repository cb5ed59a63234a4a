/*
 * Fills each reminder row with its content and title, and marks the title selected when the
 * reminder is the current one.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.muying.entity.LoveRemindData;

public class LoveRemindAdapter extends BaseQuickAdapter<LoveRemindData, BaseViewHolder> {

    public LoveRemindAdapter() {
        super(R.layout.item_love_remind);
    }


    @Override
    protected void convert(BaseViewHolder helper, LoveRemindData item) {
        helper.setText(R.id.item_love_remind_content, item.getContent());
        TextView title = helper.getView(R.id.item_love_remind_title);
        title.setText(item.getTitle());
        // This is set on every bind, true or false, so a recycled row does not keep the selected
        // state from its previous item.
        title.setSelected(item.isCurrent());
    }
}
