/*
 * Shows one missed-appointment record that arrives as a serializable intent extra. It displays the
 * hospital, department, doctor and appointment slot, and, depending on the complaint status, a
 * button that opens a web page either for filing an appeal or for reading the support reply.
 * initView reads the record and initData fills the views from it, so the record has to be read
 * first. Page time is reported on pause using the base class's resume time.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.BlackListDialog;
import com.melmebex.huiyi.mine.entity.BlackListItemData;
import com.melmebex.huiyi.mine.entity.BlackListItemDatas;
import com.ralvolin.android.utils.UiUtils;

public class BlackDetailActivity extends AppBarActivity {
    /**
     * Explains what counts as a missed appointment: a booking that is neither cancelled nor
     * attended, including arriving after the latest ticket pickup time, counts once.
     */
    private static final String APPOINTMENT_TIP = "预约成功后不取消也不去就诊，包括到医院后超过最迟取号时间，记为爽约一次";

    @BindView(R.id.black_list_corp_name)
    TextView blackListCorpName;
    @BindView(R.id.black_list_dept_name)
    TextView blackListDeptName;
    @BindView(R.id.black_list_doctor_name)
    TextView blackListDoctorName;
    @BindView(R.id.black_list_date)
    TextView blackListDate;
    @BindView(R.id.tip_msg)
    TextView tipMsg;
    @BindView(R.id.black_staus_bt)
    TextView blackStausBt;

    /**
     * Null when the intent carries no data extra; initData then leaves every view as laid out.
     */
    BlackListItemDatas datas;

    /**
     * Builds a dialog whose positive button opens the feedback page for the given record, with the
     * record id and a page tag appended, and then closes. The negative button only closes. Any
     * exception while building or showing the dialog is printed and logged rather than thrown.
     */
    private void showComplainDialog(final BlackListItemData blackListItemData) {
        try {
            new BlackListDialog.Builder(this)
                    .setTitle("爽约记录")
                    .setMessage(APPOINTMENT_TIP)
                    .setPositiveButton("继续申诉",
                        (dialog, which) -> {
                            BroswerActivity.launch(BlackDetailActivity.this, UrlUtils.appendSpmParam(UrlUtils.appendIdToUrl(UrlConfig.current().getMyBean().getFeedback(), String.valueOf(blackListItemData.getId())), "android.blackDetail"));
                            dialog.dismiss();
                        })
                    .setNegativeButton("取消",
                        (dialog, which) -> dialog.dismiss()).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("BlackListAdapter", e.getMessage());
        }
    }

    /**
     * Puts the record under the data key that initView reads back, then plays the right-in
     * transition on the caller.
     */
    public static void lauch(Activity activity, BlackListItemDatas blackListItemDatas) {
        Intent intent = new Intent(activity, BlackDetailActivity.class);
        intent.putExtra("data", blackListItemDatas);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in",activity);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_black_detail;
    }

    @Override protected void initData() {
        if (datas != null) {
            blackListCorpName.setText(datas.getCorpName());
            blackListDeptName.setText(datas.getDeptName());
            blackListDoctorName.setText(datas.getDoctName());
            // Example: medDate D, medAmPm "1", start 08:00 and end 09:00 give "D 上午 08:00~09:00";
            // any other medAmPm value, null included, shows 下午.
            blackListDate.setText(String.format("%s %s %s~%s", datas.getMedDate(), "1".equals(datas.getMedAmPm()) ? "上午" : "下午", datas.getStartTime(), datas.getEndTime()));
            // Status 1 offers an appeal and status 2 shows the support reply. Any other status
            // leaves the button text, click handler and tip as laid out.
            if (datas.getComplainStatus() == 1) {
                blackStausBt.setText("我要申诉");
                blackStausBt.setOnClickListener(view -> {
                    // Ignores a tap that comes too soon after the last one, so repeated taps do
                    // not open several pages.
                    if (UiUtils.isFastClick()) return;

                    BroswerActivity.launch(BlackDetailActivity.this, UrlUtils.appendSpmParam(UrlUtils.appendIdToUrl(UrlConfig.current().getMyBean().getFeedback(), String.valueOf(datas.getId())), "android.blackDetail"));
                });
                tipMsg.setText(R.string.black_rule2);
            } else if (datas.getComplainStatus() == 2) {
                blackStausBt.setText("查看客服反馈");
                // Uses the feedback detail URL with the record id added as a black id, unlike the
                // appeal page, which adds the id through appendIdToUrl.
                blackStausBt.setOnClickListener(view -> BroswerActivity.launch(BlackDetailActivity.this, UrlUtils.appendSpmParam(UrlUtils.appendBlackId(UrlConfig.current().getMyBean().getFeedbackDetail(), String.valueOf(datas.getId())), "android.blackDetail")));
                tipMsg.setText(R.string.black_rule1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpmReports.pageEvent().page("android.blackDetail")
                .startTime(resumeTime)
                .send();
    }

    @Override protected void initView() {
        setTitle("爽约订单详情");
        mToolbar.setRightVisible(View.INVISIBLE);
        // Must run before initData, which reads this field.
        datas = (BlackListItemDatas) getIntent().getSerializableExtra("data");
    }
}
