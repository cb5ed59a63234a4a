/*
 * Binds each bill record to a list row. The amount, held in hundredths, is shown with two
 * decimals. A refund subject turns it blue. The fee channel picks an icon, and the creation time
 * is shown relative to today. Tapping the row sends a click report with a position-based id and
 * opens the bill detail screen, but clicks that come too quickly in a row are dropped.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.mine.entity.BillData;
import com.melmebex.huiyi.mine.ui.activity.BillDetailActivity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.RemoteImageView;

import java.util.Calendar;
import java.util.Date;

public class BillDataAdapter extends BaseQuickAdapter<BillData, BaseViewHolder> {
    Context context;

    public BillDataAdapter(Context context) {
        super(R.layout.item_billdata);
        this.context = context;
    }

    /**
     * Builds two boundaries, the start of today and the start of yesterday (hours, minutes and
     * seconds zeroed), then compares the bill time against them.
     */
    private String  formatBillTime(long l) {
        Date date = new Date(l);
        Calendar sourceCalendar = Calendar.getInstance();//获取当前日历对象
        Calendar todayCalendar = Calendar.getInstance();//获取当前日历对象
        todayCalendar.set(Calendar.YEAR, sourceCalendar.get(Calendar.YEAR));
        todayCalendar.set(Calendar.MONTH, sourceCalendar.get(Calendar.MONTH));
        todayCalendar.set(Calendar.DAY_OF_MONTH, sourceCalendar.get(Calendar.DAY_OF_MONTH));
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);

        Calendar yestodayCalendar = Calendar.getInstance();//获取当前日历对象
        yestodayCalendar.set(Calendar.YEAR, sourceCalendar.get(Calendar.YEAR));
        yestodayCalendar.set(Calendar.MONTH, sourceCalendar.get(Calendar.MONTH));
        // On the first of a month this sets day 0, which the lenient Calendar rolls back to the
        // last day of the previous month, so yesterday still comes out right.
        yestodayCalendar.set(Calendar.DAY_OF_MONTH, sourceCalendar.get(Calendar.DAY_OF_MONTH)-1);
        yestodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        yestodayCalendar.set(Calendar.MINUTE, 0);
        yestodayCalendar.set(Calendar.SECOND, 0);

        // sourceCalendar first supplies today's fields to both boundaries and only now takes the
        // bill time, so this line must stay after the two blocks above.
        sourceCalendar.setTime(date);

        // Anything after today's start, including a future time, is shown as today plus the time
        // part taken after the space in yyyy-MM-dd HH:mm; a bill at 09:30 today gives 今天 09:30.
        if (sourceCalendar.after(todayCalendar)) {
            return "今天 " + DateUtils.formatMillis(l, "yyyy-MM-dd HH:mm").split(" ")[1];
        } else if (sourceCalendar.before(todayCalendar) && sourceCalendar.after(yestodayCalendar)) {
            return "昨天 " + DateUtils.formatMillis(l, "yyyy-MM-dd HH:mm").split(" ")[1];
        }
        // Older bills show the weekday name and month-day with no year or time.
        return DateUtils.getChineseWeekday(l) + " " + DateUtils.formatMillis(l, "MM-dd");
    }

    @Override
    protected void convert(BaseViewHolder helper, final BillData billData) {
        // The fee is divided by 100 as a float, so 1250 is shown as ￥12.50; the detail line reads
        // subject-patient corp.
        helper.setText(R.id.bill_fee, String.format("￥%.2f", billData.getBillFee() * 1F / 100))
                .setText(R.id.bill_detail, String.format("%s-%s %s", billData.getSubject(), billData.getPatientName(), billData.getCorpName()));
        if (TextUtils.equals(billData.getSubject(), "退费")){
            helper.setTextColor(R.id.bill_fee, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_76acf8));
        }else {
            helper.setTextColor(R.id.bill_fee, ContextCompat.getColor(helper.itemView.getContext(), R.color.black_333333));
        }
        RemoteImageView imageView = helper.getView(R.id.bill_type_image);
        // Channels 1, 8 and 9 share one icon, and 2, 11 and 12 share another; any channel not
        // listed gets the default icon.
        switch (billData.getFeeChannel()) {
            case 1:
            case 8:
            case 9:
                imageView.setBackgroundResource(R.mipmap.icon_zfb);
                break;
            case 2:
            case 11:
            case 12:
                imageView.setBackgroundResource(R.mipmap.icon_weixin);
                break;
            case 3://余额支付
                imageView.setBackgroundResource(R.mipmap.icon_yu_e);
                break;
            case 4://院内支付
                imageView.setBackgroundResource(R.mipmap.icon_inhospital);
                break;
            case 5://微信公众号
                imageView.setBackgroundResource(R.mipmap.icon_wx_gzh);
                break;
            case 6://支付宝服务窗
                imageView.setBackgroundResource(R.mipmap.icon_zfb_fwc);
                break;
            case 7://银行卡支付
                imageView.setBackgroundResource(R.mipmap.icon_cardpay);
                break;
            default:
                imageView.setBackgroundResource(R.mipmap.icon_default);
                break;
        }
        helper.setText(R.id.bill_time, formatBillTime(billData.getGmtCreate()));
        LinearLayout linearLayout = helper.getView(R.id.item_billdata);
        // Subtracting the header count makes the first data row report id android.bill.list.0; the
        // listener is attached to the whole row layout and opens the detail screen with the corp
        // id as a string and the bill id.
        SpmReports.clickReport().setSpmId(String.format("android.bill.list.%d", helper.getLayoutPosition() - getHeaderLayoutCount())).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                BillDetailActivity.lauch(context, String.valueOf(billData.getCorpId()), billData.getId());
            }
        }).attach(linearLayout);

    }
}
