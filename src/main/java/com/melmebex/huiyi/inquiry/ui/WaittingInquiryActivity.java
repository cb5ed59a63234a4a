/*
 * Shows the waiting-queue position for one appointment. initIntent reads appointId as a string,
 * and loadQueue, which initData, pull-to-refresh and retry all call, requests the queue and fills
 * the doctor, date, number, people-ahead and status views. On failure, an ApiException with code
 * 101 becomes an empty state carrying the server message, any other ApiException becomes error
 * text, and other errors become a network error unless the holder's current view index is 3.
 */
package com.melmebex.huiyi.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.inquiry.entity.WaitingQueue;
import com.ralvolin.network.exception.ApiException;

public class WaittingInquiryActivity extends AppBarActivity {

    private String appointId;
    /**
     * Sent with every queue request; nothing reassigns it.
     */
    private int queueType = 2;

    @BindView(R.id.show_refresh)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.content_holder)
    ContentViewHolder contentViewHolder;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_ahead)
    TextView tvAhead;
    @BindView(R.id.tv_status)
    TextView tvStatus;


    /**
     * Number and count get a unit suffix; for example orderNo 12 displays as "12号".
     */
    private void showQueue(WaitingQueue waitingQueue) {
        Glide.with(this).load(waitingQueue.getDoctLogo()).into(imgHead);
        tvName.setText(waitingQueue.getDoctName());
        tvClass.setText(waitingQueue.getDoctTech());
        tvDept.setText(waitingQueue.getDeptName());
        tvHospital.setText(waitingQueue.getCorpName());
        tvDate.setText(formatMedDate(waitingQueue.getMedDate(), waitingQueue.getMedAmPm()));
        tvIndex.setText(waitingQueue.getOrderNo() + "号");
        tvAhead.setText(waitingQueue.getWaitNum() + "人");
        tvStatus.setText(queueStatusText(waitingQueue.getQueueStatus()));
    }


    private void loadQueue() {
        RemoteApi.getWaitingQueue(appointId, queueType)
                .subscribe(queue -> {
                    refreshLayout.finishRefresh();
                    // A null queue shows the empty state and leaves the views unfilled.
                    if (queue == null) {
                        contentViewHolder.showEmpty();
                    } else {
                        contentViewHolder.showLoading();
                        showQueue(queue);
                    }
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        // Code 101 is shown as an empty state with the server's message instead of
                        // as an error.
                        if (e.getErrorCode() == 101) {
                            contentViewHolder.showEmptyWithPrompt(e.getMessage());
                        } else {
                            contentViewHolder.showErrorText(e.getMessage());
                        }
                    } else {
                        // A network error is shown only when the holder's current view index is
                        // not 3; at index 3 the view is left as it is.
                        if (contentViewHolder.getCurrentViewIndex() != 3) {
                            contentViewHolder.showNetworkError();
                        }
                    }
                });
    }

    /**
     * medDate is an int passed to formatMillisWithPattern with a month-day pattern. A space and a
     * label follow: the first label when amPm is 1, the second for any other value.
     */
    private String formatMedDate(int medDate,int amPm) {
        StringBuffer sb = new StringBuffer();
        return sb.append(DateUtils.formatMillisWithPattern(medDate, "MM月dd日")).append(" ").append(amPm == 1 ? "上午" : "下午").toString();
    }

    /**
     * Maps status 1 to 6 to labels, with 3 and 4 sharing one; any other value returns an empty
     * string.
     */
    private String queueStatusText(int status) {
        String text = new String();
        switch (status) {
            case 1:
                text = "排队中";
                break;
            case 2:
                text = "正在叫号";
                break;
            case 3:
            case 4:
                text = "已过号";
                break;
            case 5:
                text = "叫号结束，无法就诊";
                break;
            case 6:
                text = "已完成";
                break;
        }
        return text;
    }

    /**
     * The int id is stored as a string because initIntent reads it with getStringExtra.
     */
    public static void launch(Activity activity, int appointId) {
        Intent intent = new Intent(activity, WaittingInquiryActivity.class);
        intent.putExtra("appointId", String.valueOf(appointId));
        activity.startActivity(intent);
    }

    @Override
    protected void initIntent() {
        appointId = getIntent().getStringExtra("appointId");
    }

    @Override
    protected void initData() {
        loadQueue();
    }

    @Override
    protected void initView() {
        setTitle("候诊队列");
        // Retry and pull-to-refresh both call loadQueue again with the same appointId.
        contentViewHolder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadQueue();
            }
        });
        contentViewHolder.setDefaultEmptyImage(R.drawable.icon_no_data);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadQueue();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitting_inquiry;
    }
}
