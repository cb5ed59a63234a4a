/*
 * Shows the details of one bill. It takes a corp id and a bill id from the launching intent or
 * router, fetches the bill through RemoteApi.getBillDetail, and writes the status, amounts,
 * source, number, subject, patient and creation time into the bound views. initData reads the ids
 * and starts the load, and the retry control set up in initView repeats the same load. onResume
 * stamps a start time that onPause then reports as a page event.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

import com.github.mzule.activityrouter.annotation.Router;

/**
* 账单详情
**/

@Router(value = "billDetail",longParams = "id",stringParams = "corpId")
public class BillDetailActivity extends AppBarActivity {
    @BindView(R.id.bill_showretry)
    ContentViewHolder showRetry;
    @BindView(R.id.bill_state)
    TextView billState;
    @BindView(R.id.bill_fee)
    TextView billFee;
    @BindView(R.id.bill_fee_type)
    TextView billFeeType;
    @BindView(R.id.bill_fee_detil)
    TextView billFeeDetil;
    @BindView(R.id.bill_corp_name)
    TextView billCorpName;
    @BindView(R.id.bill_data_from)
    TextView billDataFrom;
    @BindView(R.id.bill_data_num)
    TextView billDataNum;
    @BindView(R.id.bill_data_info)
    TextView billDataInfo;
    @BindView(R.id.bill_data_time)
    TextView billDataTime;
    /**
     * Both ids are set only in initData from the intent extras, and every reload reuses them
     * unchanged.
     */
    String corpId;
    long billId;
    /**
     * Millisecond timestamp taken in onResume; onPause passes it as the start of the page view it
     * reports.
     */
    private long pageStartTime;

    /**
     * Fetches the bill and fills every view on success. On failure it prints the trace and
     * switches the holder to its network error state, from which the retry listener calls this
     * method again.
     */
    private void loadBillDetail() {
        RemoteApi.getBillDetail(corpId,billId).subscribe(billDetail -> {
                // Maps the numeric status to its display text; a code not listed here leaves the
                // previous text in billState.
                switch (billDetail.getStatus()) {
                    case 100:
                        billState.setText("待处理");
                        break;
                    case 200:
                        billState.setText("支付成功，等待医院处理");
                        break;
                    case 201:
                        billState.setText("支付失败");
                        break;
                    case 202:
                        billState.setText("充值撤销成功");
                        break;
                    case 203:
                        billState.setText("消费冲正成功");
                        break;
                    case 101:
                        billState.setText("支付中...");
                        break;
                    case 300:
                        billState.setText("支付成功");
                        break;
                    case 301:
                        billState.setText("支付成功，医院处理失败");
                        break;
                    case 400:
                        billState.setText("失效订单");
                        break;
                    case 500:
                        billState.setText("退费成功");
                        break;
                    case 501:
                        billState.setText("退款失败");
                        break;
                    case 605:
                        billState.setText("医院手动退费成功");
                        break;
                    case 606:
                        billState.setText("医院手动退费失败");
                        break;
                }
                // The fee is divided by 100 and shown with two decimals, so a value of 12345 shows
                // as ￥123.45.
                billFee.setText(String.format("￥%.2f", billDetail.getBillFee()*1.0f/100f));
                // Only the first entry of the platform fee item list is read, for both the item
                // name and the item amount.
                billFeeType.setText(billDetail.getPlatfomFeeItemList().get(0).getItemName());
                // Self-paid items get the 自费 suffix after the amount, which is scaled by 100 in
                // the same way as the total.
                if (billDetail.getPlatfomFeeItemList().get(0).isIsSelfFee()) {
                    billFeeDetil.setText(String.format("￥%.2f(自费)", billDetail.getPlatfomFeeItemList().get(0).getItemFee()*1.0f/100f));
                }else {
                    billFeeDetil.setText(String.format("￥%.2f", billDetail.getPlatfomFeeItemList().get(0).getItemFee()*1.0f/100f));
                }
                billCorpName.setText(billDetail.getCorpName());
                // Order source 3 is shown as online (线上); every other value, 0 included, is shown
                // as offline (线下).
                if (billDetail.getOrderSource() != 3) {
                    billDataFrom.setText("线下");
                }else {
                    billDataFrom.setText("线上");
                }
                billDataNum.setText(String.valueOf(billDetail.getId()));
                billDataInfo.setText(String.format("%s-%s", billDetail.getSubject(), billDetail.getPatientName()));
                billDataTime.setText(billDetail.getCreateTime());
                // A subject equal to 退费 (refund) colours the total blue. Any other subject sets it
                // to dark grey, so a reload never keeps the refund colour.
                if ("退费".equals(billDetail.getSubject())) {
                    billFee.setTextColor(getResources().getColor(R.color.blue_76acf8));
                }else {
                    billFee.setTextColor(getResources().getColor(R.color.black_333333));
                }
                showRetry.showLoading();
        }, throwable -> {
                throwable.printStackTrace();
                showRetry.showNetworkError();
        });
    }

    /**
     * Starts this screen with extras under the keys id and corpId, the same keys the router
     * annotation declares and initData reads.
     */
    public static void lauch(Context context,String corpId,long billId) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("id",billId);
        intent.putExtra("corpId",corpId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initData() {
        // A missing id extra falls back to 0 and a missing corpId to null, and both are passed to
        // the request as they are.
        billId = getIntent().getLongExtra("id",0);
        corpId = getIntent().getStringExtra("corpId");
        loadBillDetail();
    }

    @Override
    protected void onPause() {
        // Reports the page with the start time from the latest onResume, before the superclass
        // pause runs.
        SpmReports.pageEvent().page("android.billdetail")
                .startTime(pageStartTime)
                .send();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so each visible period starts a fresh measurement.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        // Hides the toolbar's right element but keeps its space, because an INVISIBLE view still
        // takes part in layout.
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.mime_bill_desc));
        showRetry.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBillDetail();
            }
        });
    }
}
