/*
 * Shows missed-appointment records grouped by patient in a list with several row types: type 0
 * title rows, types 1 and 2 record rows, type 3 footer rows that expand or collapse extra records,
 * and type 4 dividers. Through HeaderTypeAdapter it also supplies a sticky header for each group.
 * getHeaderId decides which rows share a header, and bindStatusItem fills it with the patient
 * name, the missed-appointment count and a blacklisted suffix.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.recyclerview.HeaderTypeAdapter;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.mine.entity.BlackListItemDatas;
import com.melmebex.huiyi.mine.ui.activity.BlackDetailActivity;
import com.ralvolin.android.utils.UiUtils;

public class BlackAdapter extends BaseMultiItemQuickAdapter<BlackListItemDatas, BaseViewHolder> implements HeaderTypeAdapter<BlackAdapter.BlackListStatusViewHolder>
{
    /**
     * Click-report id pattern; %d is the row's position in the data list, not counting adapter
     * headers.
     */
    public static final String maskButtonIdFormat = "android.standUp.maskButton.%d";
    Activity activity;

    /**
     * Holder for the sticky group header; ButterKnife.bind fills mName and mStatus through the
     * generated binding class.
     */
    static class BlackListStatusViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_left)
        TextView mName;

        @BindView(R.id.title_right)
        TextView mStatus;

        public BlackListStatusViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public BlackAdapter(Activity activity)
    {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        this.activity = activity;
        // Types 1 and 2 share one layout and the same binding, while type 4 has a layout but no
        // case in convert, so it is only inflated.
        addItemType(0, R.layout.item_common_title);
        addItemType(1, R.layout.item_black_list);
        addItemType(2, R.layout.item_black_list);
        addItemType(3, R.layout.item_black_foot);
        addItemType(4, R.layout.item_black_divider);
    }

    private void bindDetailItem(BaseViewHolder helper, BlackListItemDatas item, int realPosition)
    {
        // The icon font is loaded from assets on every bind and applied to the more glyph.
        Typeface iconfont = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "iconfont.ttf");
        helper.setTypeface(R.id.black_list_item_more, iconfont);
        helper.setText(R.id.black_list_corp_name, String.format("医院：%s", item.getCorpName()));
        helper.setText(R.id.black_list_dept_name, String.format("科室：%s", item.getDeptName()));
        helper.setText(R.id.black_list_doctor_name, String.format("医生：%s", item.getDoctName()));
        // A medAmPm of "1" shows morning, and any other value, including null, shows afternoon;
        // the start and end times are joined by ~.
        helper.setText(R.id.black_list_date, String.format("预约时间：%s %s %s~%s", item.getMedDate(), "1".equals(item.getMedAmPm()) ? "上午" : "下午", item.getStartTime(), item.getEndTime()));
        // The id uses the data position; fast repeated taps are ignored, otherwise the detail
        // screen opens with the whole item.
        SpmReports.clickReport().setSpmId(String.format(maskButtonIdFormat, helper.getLayoutPosition() - getHeaderLayoutCount())).setClickListener(v -> {
            if (UiUtils.isFastClick())
                return;
            BlackDetailActivity.lauch(activity, item);
        }).attach(helper.getView(R.id.black_list_layout));
    }

    private void bindHeaderItem(BaseViewHolder helper, BlackListItemDatas item, int realPosition)
    {
        helper.setText(R.id.item_home_title, item.header);
    }

    /**
     * isFode true means the footer's extra records are hidden. Expanding inserts them at the
     * footer's own data position, which pushes the footer down: a footer at index 5 with 3 extras
     * puts them at 5 to 7 and the footer at 8. Collapsing removes them again with removeAll, and
     * each change redraws the whole list.
     */
    private void bindFootItem(BaseViewHolder helper, BlackListItemDatas item, int position)
    {
        View footItem = helper.getView(R.id.item_foot_more);
        footItem.setOnClickListener(view -> {
            if (item.isFode())
            {
                getData().addAll(position, item.getBlackListItemDatases());
                item.setFode(false);
                notifyDataSetChanged();
                helper.setText(R.id.item_foot_more, "点击收回");
            }
            else
            {
                getData().removeAll(item.getBlackListItemDatases());
                item.setFode(true);
                notifyDataSetChanged();
                helper.setText(R.id.item_foot_more, "查看更多");
            }
        });
    }

    /**
     * The position indexes mData directly with no header offset, as passed in by the sticky-header
     * code; isBlackFlag adds the blacklist suffix after the count.
     */
    private void bindStatusItem(BlackListStatusViewHolder stickyViewHolder, int position)
    {
        BlackListItemDatas item = mData.get(position);
        stickyViewHolder.mName.setText(String.format("就诊人：%s", item.getPatientName()));
        stickyViewHolder.mStatus.setText(String.format("共爽约%d次", item.getCount()).concat(item.isBlackFlag() ? "，进入黑名单" : ""));
    }

    @Override
    public long getHeaderId(int position)
    {
        // Rows that return the same id are drawn under one sticky header.
        return mData.get(position).getHeaderId();
    }

    @Override
    public void bindHeaderViewHolder(BlackListStatusViewHolder viewholder, int position)
    {
        bindStatusItem(viewholder, position);
    }

    @Override
    public BlackListStatusViewHolder createHeaderViewHolder(ViewGroup parent)
    {
        View stickyViewHolder = mLayoutInflater.inflate(R.layout.head_common_second, parent, false);
        return new BlackListStatusViewHolder(stickyViewHolder);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListItemDatas item)
    {
        // The position passed on subtracts adapter headers so it indexes getData(); type 4 and
        // unknown types bind nothing.
        switch (item.getItemType())
        {
            case 0:
                bindHeaderItem(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 3:
                bindFootItem(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 1:
                bindDetailItem(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 2:
                bindDetailItem(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                break;
        }
    }
}
