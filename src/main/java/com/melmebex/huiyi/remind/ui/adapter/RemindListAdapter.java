/*
 * Renders each reminder as a row with a type-based icon, a title, a short time, the colored
 * content and the hospital text, and opens a browser page when the row is tapped. initIconMap runs
 * once in the constructor, and getIconRes reads that map for every row. convert fills the row and
 * attaches a reporting click listener. That listener's URL depends on the reminder type and is
 * built from UrlConfig's home settings and the item's ids.
 */
package com.melmebex.huiyi.remind.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.RemindItemData;
import com.ralvolin.android.utils.UiUtils;

import java.util.Date;
import java.util.Locale;

public class RemindListAdapter extends BaseQuickAdapter<RemindItemData, BaseViewHolder> {

    private SparseArray<Integer> iconResIds;

    public RemindListAdapter(Context mContext) {
        super(R.layout.item_remind);
        this.mContext = mContext;
        initIconMap();
    }

    private int getIconRes(int remindType) {
        // Types with no entry fall back to the report icon, so an unlisted type such as 7 shows
        // the same icon as type 10.
        return iconResIds.get(remindType, R.mipmap.icon_remind_report);
    }

    private void initIconMap() {
        iconResIds = new SparseArray<>();
        iconResIds.append(2, R.mipmap.icon_remind_get);
        iconResIds.append(1, R.mipmap.icon_remind_notify);
        iconResIds.append(6, R.mipmap.icon_remind_notify);
        iconResIds.append(3, R.mipmap.icon_remind_pay);
        iconResIds.append(10, R.mipmap.icon_remind_report);
    }

    /**
     * Shortens a "yyyy-MM-dd HH:mm:ss" string to "MM-dd HH:mm", dropping the year and the seconds.
     * Null, empty or unparsable input yields an empty string instead of an exception.
     */
    private String formatTime(String date) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(date)) {
                Date sourceDate = DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
                result = DateUtils.formatDateWithPattern(sourceDate, "MM-dd HH:mm");
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RemindItemData item) {
        helper.setImageResource(R.id.remind_icon, getIconRes(item.getRemindType()));
        helper.setText(R.id.title, item.getRemindTypeName());
        helper.setText(R.id.time, formatTime(item.getDate()));
        helper.setText(R.id.content, item.getContentWithColor());
        helper.setText(R.id.hospital, item.getTitle());

        // The click reporter attaches the listener to the whole row view, together with an event
        // id built from the holder position. For example, position 2 gives
        // "android.homePage.remind.2".
        SpmReports.clickReport().setClickListener(v -> {
            // Taps that UiUtils.isFastClick flags are ignored, so they don't open a second page.
            if (UiUtils.isFastClick()) return;
            String target = "";
            UrlConfig config = UrlConfig.current();
            // Types 1 and 6 build the same getRemindQuenuing URL, and type 2 also adds the point
            // id. Type 10 and any unlisted type keep an empty target, which still gets the spm
            // parameter and is opened.
            switch (item.getRemindType()) {
                case 2:
                    target = String.valueOf(item.getCorpId());
                    target = UrlUtils.appendCorpUnionIdParams(config.getHomeBean().getRemindRegisterDetails(), target, String.valueOf(item.getPointId()));
                    break;
                case 1:
                    target = String.valueOf(item.getCorpId());
                    target = UrlUtils.appendCorpUnionParams(config.getHomeBean().getRemindQuenuing(), target);
                    break;
                case 3:
                    target = UrlUtils.appendBillNameParams(config.getHomeBean().getRemindPay(),
                            String.valueOf(item.getCorpId()), item.getThirdPointId(), item.getBillName(), String.valueOf(item.getPatientId()));
                    break;
                case 10:
                    target = "";
                    break;
                case 6:
                    target = String.valueOf(item.getCorpId());
                    target = UrlUtils.appendCorpUnionParams(config.getHomeBean().getRemindQuenuing(), target);
                    break;
            }
            target = UrlUtils.appendSpmParam(target, "android.homePage");
            // v.getContext() is cast to Activity, so the row must be inflated with an Activity
            // context.
            BroswerActivity.launch((Activity) v.getContext(), target);
        }).setEventId(String.format(Locale.getDefault(), "android.homePage.remind.%d", helper.getPosition()))
                .attachTo(helper.getView(R.id.item_remind));
    }
}
