/*
 * Binds appointment and registration records: hospital, department, doctor, price, patient,
 * status, and a row of action buttons. Button taps are debounced and passed to an optional
 * RecordActionListener. Tapping the hospital name opens the hospital home page, using a configured
 * URL or, when none is configured, a union-list request. Tapping the row opens the record detail
 * page. The reservationType given at construction and the row position, counted after any headers,
 * are combined into the spm tracking ids for these clicks.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.mine.entity.NewRecordData;
import com.melmebex.huiyi.mine.entity.RecordButtonData;
import com.melmebex.huiyi.mine.widget.RecordLinearLayout;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;
import java.util.Locale;

public class NewRecordAdapter extends BaseQuickAdapter<NewRecordData.RegPagesBean.RecordsBean, BaseViewHolder> {

    /**
     * Action codes 0 to 7 and 9, each paired with its button label.
     */
    public static final int actionZero = 0;
    public static final String actionZeroLabel = "重新预约";
    public static final int actionOne = 1;
    public static final String actionOneLabel = "取消预约";
    public static final int actionTwo = 2;
    public static final String actionTwoLabel = "取消订单";
    public static final int actionThree = 3;
    public static final String actionThreeLabel = "就诊评价";
    public static final int actionFour = 4;
    public static final String actionFourLabel = "去支付";
    public static final int actionFive = 5;
    public static final String actionFiveLabel = "叫号队列";
    public static final int actionSix = 6;
    public static final String actionSixLabel = "再次预约";
    public static final int actionSeven = 7;
    public static final String actionSevenLabel = "重新挂号";
    public static final int actionNine = 9;
    public static final String actionNineLabel = "追加评价";
    private static final String reserveModeLabel = "约";
    private static final String registerModeLabel = "挂";
    /**
     * Appears in every spm id and in the detail page's spm parameter.
     */
    private int reservationType;
    /**
     * Optional; when it is null, button taps are debounced and then dropped.
     */
    private RecordActionListener listener;

    public NewRecordAdapter(int reservationType) {
        super(R.layout.item_record);
        this.reservationType = reservationType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewRecordData.RegPagesBean.RecordsBean item) {

        // The icon font is loaded from assets on every bind so that record_more can render icon
        // glyphs.
        Typeface typeface = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "iconfont.ttf");
        helper.setTypeface(R.id.record_more, typeface);


        final TextView tvNameHospital = helper.getView(R.id.record_corp_name);
        tvNameHospital.setText(item.getCorpName());
        helper.setText(R.id.record_flag, getModeLabel(item.getRegMode()));

        helper.setText(R.id.record_dept_name, item.getDeptName());
        helper.setText(R.id.record_doctor_type, item.getDoctorType());
        helper.setText(R.id.record_doctor_name, item.getDoctName());
        // The amount is divided by 100 and shown with two decimals; for example, 1550 shows
        // "￥15.50". A zero amount hides the price view entirely.
        if (item.getBenefitRegAmount() == 0) {
            helper.setVisible(R.id.record_price, false);
        } else {
            helper.setVisible(R.id.record_price, true);
            float moneyShow = 1f * item.getBenefitRegAmount() / 100;
            String moneyTemp = String.format(Locale.getDefault(), "￥%.2f", moneyShow);
            helper.setText(R.id.record_price, moneyTemp);
        }

        helper.setText(R.id.record_update_time, item.getDate());
        helper.setText(R.id.record_patient_name, item.getPatientName());
        String statusDes = item.getStatusDes();
        helper.setText(R.id.record_type, statusDes);
        helper.setText(R.id.record_status_info, item.getStatusInfoDes());
        helper.setTextColor(R.id.record_type, item.getRecordTypeColor());

        final LinearLayout bottom = helper.getView(R.id.record_bottom);
        final RecordLinearLayout recordBts = helper.getView(R.id.record_bts);
        // Buttons from the recycled holder's previous record are removed before this record's
        // buttons are added.
        recordBts.removeAllViews();


        List<RecordButtonData> recordButtonDatas = item.getRecordButtonDatas();
        // The wait-number view appears only when the status text is exactly "待取号".
        boolean waitNumberShow = "待取号".equals(statusDes);
        helper.setVisible(R.id.record_wait_number, waitNumberShow);
        // Header rows are subtracted from the position. For example, layout position 3 with one
        // header gives 2, and with type 1 the spm becomes "android.reservation_1.list_2".
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        final String spm = String.format(Locale.getDefault(), "android.reservation_%d.list_%d", reservationType, position);
        // With no buttons, the bottom bar stays visible only when the wait-number view is showing.
        if (recordButtonDatas == null || recordButtonDatas.isEmpty()) {
            bottom.setVisibility(waitNumberShow ? View.VISIBLE : View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            for (RecordButtonData data : recordButtonDatas) {
                recordBts.addButton(spm, item, data);
            }
        }
        // The listener is read when the button is tapped, so a listener set after binding still
        // receives the tap.
        recordBts.setOnButtonClickListener((record, recordButtonData) -> {
            if (UiUtils.isFastClick()) {
                return;
            }
            if(listener != null){
                listener.onRecordAction(record, recordButtonData);
            }
        });

        //医院主页
        SpmReports.clickReport()
                .spm(spm + ".hospital")
                .click(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // When no hospital URL is configured, the union list is requested and the two
                    // consumers handle its result and errors. Otherwise the corp id and union id
                    // are appended to the URL and the page is opened directly.
                    String hospital = UrlConfig.current().getNativeValue("hospital");
                    if (TextUtils.isEmpty(hospital)) {
                        RemoteApi.getUpgradeUnionList()
                                .subscribe(new HospitalRouteConsumer(this, v, item),
                                        new HospitalHomeErrorConsumer(this, v, item));
                    } else {
                        final String web = UrlUtils.appendCorpUnionIdQuery(
                                hospital,
                                String.valueOf(item.getCorpId()),
                                AppConfig.getInstance().getUnionIdOrDefault());
                        // This cast requires the adapter's context to be an Activity.
                        BroswerActivity.launch((Activity) mContext, UrlUtils.appendSpmParam(web, "android.selectGroup"));
                    }
                })
                .bind(tvNameHospital);

        //内部跳转
        SpmReports.clickReport()
                .spm(String.format(Locale.getDefault(), "android.reservation_%d.list.%d", reservationType, position))
                .click(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // The detail URL gets the record's corp id and record id, plus an spm
                    // parameter of "android.reservation_" followed by the type.
                    BroswerActivity.launch((Activity) v.getContext(),
                            UrlUtils.appendSpmParam(
                                    UrlUtils.appendCorpIdParams(
                                            UrlConfig.current().getHomeBean().getRecordDetail(),
                                            String.valueOf(item.getCorpId()),
                                            String.valueOf(item.getId())),
                                    "android.reservation_" + reservationType));
                })
                .bind(helper.getView(R.id.item_record));
    }

    public void setOnRecordListener(RecordActionListener l) {
        this.listener = l;
    }

    private String getModeLabel(int mode) {
        // Mode 1 gets "约" and every other value gets "挂".
        return mode == 1 ? reserveModeLabel : registerModeLabel;
    }

    /**
     * Receives the bound record together with the data of the button that was tapped.
     */
    public interface RecordActionListener {
        void onRecordAction(NewRecordData.RegPagesBean.RecordsBean record, RecordButtonData recordButtonData);
    }
}
