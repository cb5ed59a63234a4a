/*
 * Shows one type of message as a list, in one of two modes chosen by the isNewMsgType extra. In
 * paged mode, loadMessagePage fills a NewMsgDetailAdapter one page at a time. Load-more advances
 * currentPage, and refresh or retry resets it to 1. In the other mode, loadMessages fetches the
 * whole list, shows it in an adapter chosen by msgType and marks unread items read on the server.
 * requestData is the single switch between the two paths, and tapping an item opens the web page
 * configured for the type with fields of the message added to its URL.
 */
package com.melmebex.huiyi.message.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.common.widget.swiperefresh.RefreshUtils;
import com.melmebex.huiyi.message.entity.Message;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.message.ui.adapter.MsgCommentAdapter;
import com.melmebex.huiyi.message.ui.adapter.MsgDetailAdapter;
import com.melmebex.huiyi.message.ui.adapter.MsgDetailBaseAdapter;
import com.melmebex.huiyi.message.ui.adapter.NewDetailAdater;
import com.melmebex.huiyi.message.ui.adapter.NewMsgDetailAdapter;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The router maps the "msgDetail" route here and passes msgType as an int extra, under the same
 * key readIntentExtras reads.
 */
@Router(value = "msgDetail", intParams = "msgType")
public class MessageDetailActivity extends AppBarActivity {
    /**
     * Used only in the non-paged mode and null in paged mode; it is attached to the list only when
     * the first response reaches showMessages.
     */
    private MsgDetailBaseAdapter msgAdapter;
    /**
     * Used only in paged mode, where initViews creates and attaches it; it is null otherwise, so
     * loadMessagePage must only run when isNewMsgType is true.
     */
    private NewMsgDetailAdapter newMsgAdapter;
    /**
     * Set to this activity in initViews and cast to Activity whenever a browser page is launched.
     */
    private Context context;

    @BindView(R.id.swip_refresh_layout)
    MaterialRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_nodata)
    LinearLayout noData;
    private static final String MESSAGES_TAG = "messages";
    /**
     * Read from the intent; it selects the title, the adapter, the target URL and the link fields
     * used on clicks.
     */
    private int msgType;
    private boolean isNewMsgType;
    /**
     * URL opened on item click, resolved from msgType in loadInitialData; it is empty when no
     * configured type matches, and then clicks do nothing.
     */
    String url;
    /**
     * One-based page index for paged mode; load-more increments it before the request, and a
     * failed append steps it back.
     */
    int currentPage = 1;
    int pageSize = 30;
    @BindView(R.id.show_retry)
    ContentViewHolder showRetry;

    /**
     * Scans the configured message types in order and returns the URL of the first one whose type
     * id equals type. For example, with types 10 and 18 configured and type 18, the second entry's
     * URL is returned; with no match the result is an empty string.
     */
    private String getUrlByType(int type) {
        List<MessageType> messageTypes = UrlConfig.current().getMessageTypes();
        for (int i = 0; i < messageTypes.size(); i++) {
            if (type == messageTypes.get(i).getTypeId()) {
                return messageTypes.get(i).getUrl();
            }
        }
        return "";
    }


    /**
     * Requests page currentPage of pageSize records for msgType. With isLoadMore false the result
     * replaces the list, or shows the empty view; with true it is appended, and the adapter's
     * load-more state is closed as ended, complete or failed. Each call also asks the server to
     * mark the type read and ignores the result.
     */
    private void loadMessagePage(final boolean isLoadMore) {
        // Binding to DESTROY disposes the subscription when the activity is destroyed, so no
        // callback touches the views after that.
        RemoteApi.getMessagePages(msgType, pageSize, currentPage)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(messagePageList -> {
                    swipeRefreshLayout.finishRefresh();
                    showRetry.showLoading();
                    if (isLoadMore) {
                        String msg = "getNewNetWork: currentPage=" + currentPage + "" + "currentPages=" + messagePageList.getCurrentPage();
                        // A page number past the last page ends load-more without adding data; for
                        // example, with 3 pages in total, the request for page 4 lands here.
                        if (messagePageList.getTotalPageNum() < currentPage) {
                            // The load-more state is closed only when the adapter is actually in
                            // it.
                            if (newMsgAdapter.isLoading()) {
                                newMsgAdapter.loadMoreEnd();
                            }
                        } else {
                            newMsgAdapter.addData(messagePageList.getRecords());
                            if (newMsgAdapter.isLoading()) {
                                newMsgAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // A missing or empty first page shows the no-data view instead of
                        // replacing the list.
                        if (messagePageList != null && messagePageList.getRecords() != null && messagePageList.getRecords().size() > 0) {
                            noData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            newMsgAdapter.setNewData(messagePageList.getRecords());
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showRetry.showNetworkError();
                    swipeRefreshLayout.finishRefresh();
                    // A failed append marks load-more as failed and steps currentPage back; the
                    // list already shown is kept.
                    if (isLoadMore) {
                        currentPage--;
                        if (newMsgAdapter.isLoading()) {
                            newMsgAdapter.loadMoreFail();
                        }
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                });

        // This request is not bound to the activity lifecycle, so it runs to completion even after
        // the screen closes.
        RemoteApi.appMsgSetRead(msgType).subscribe(result -> {

        }, throwable -> {
            throwable.printStackTrace();
        });

    }

    /**
     * Fetches the full list for msgType in one request, passing along the request key from
     * RefreshUtils. On success the list goes to showMessages; on failure the error text is shown
     * as a toast and the network-error view appears.
     */
    private void loadMessages() {
        RemoteApi.getMessages(String.valueOf(msgType), RefreshUtils.getRequestKey(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(messages -> {
                    showMessages(messages);
                    swipeRefreshLayout.finishRefresh();
                    showRetry.showLoading();
                }, throwable -> {
                    ToastUtils.showShortTextAlias(this, throwable.getMessage());
                    swipeRefreshLayout.finishRefresh();
                    showRetry.showNetworkError();
                });
    }

    /**
     * Puts the list into the non-paged adapter, attaches it, reports unread items to the server
     * and installs the click handler. Each call replaces the previous handler.
     */
    private void showMessages(List<Message> messages) {
        msgAdapter.setMessages(messages);
        mRecyclerView.setAdapter(msgAdapter);
        markMessagesRead(messages);
        msgAdapter.setOnItemClickListener(message -> {
            // Rapid repeat taps, messages not marked as redirectable and taps when no URL is
            // configured for the type are all ignored.
            if (UiUtils.isFastClick()) {
                return;
            }
            if (!message.isCanRedirect()) {
                return;
            }
            if (TextUtils.isEmpty(url) || message == null) {
                return;
            }
            // The type decides which message fields go into the URL. Types 1–4, 18 and unlisted
            // types use point id and corp id, 10 uses bill number, patient id and third point id,
            // 20 and 21 use third point id with corp id, and 40 uses corp id, card number and card
            // type. Every link also gets the "android.message" spm parameter and opens with the
            // right-in transition.
            switch (msgType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendIdCorpParams(this.url, String.valueOf(message.getPointId()), message.getCorpId() + ""), "android.message"), "right-in");
                    break;
                case 10:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendBillParams(url, message.getBillNo(), String.valueOf(message.getPatientId()), message.getThirdPointId()), "android.message"), "right-in");
                    break;
                case 18:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendIdCorpParams(url, String.valueOf(message.getPointId()), message.getCorpId() + ""), "android.message"), "right-in");
                    break;
                case 20:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendRepIdParams(url, String.valueOf(message.getThirdPointId()), message.getCorpId() + ""), "android.message"), "right-in");
                    break;
                case 21:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendCheckNoParams(url, String.valueOf(message.getThirdPointId()), message.getCorpId() + ""), "android.message"), "right-in");
                    break;
                case 30:
                    // no page to open for this type
                    break;
                case 40:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendCardParams(url, String.valueOf(message.getCorpId()), message.getCardNo(), message.getCardType()), "android.message"), "right-in");
                    break;
                default:
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(UrlUtils.appendIdCorpParams(url, String.valueOf(message.getPointId()), message.getCorpId() + ""), "android.message"), "right-in");
                    break;
            }
        });

    }

    /**
     * This is the single entry point for loading. Paged mode goes to loadMessagePage, while the
     * other mode ignores isLoadMore and reloads the full list.
     */
    private void requestData(boolean isLoadMore) {
        if (isNewMsgType) {
            loadMessagePage(isLoadMore);
        } else {
            loadMessages();
        }
    }

    /**
     * Joins the ids of messages whose new-message flag is 1 into a comma-separated string and
     * sends them in one request; for example, ids 5 and 9 give "5,9". Nothing is sent when no
     * message is new. On success a FinalFlagEvent(true) is posted on the default EventBus.
     */
    private void markMessagesRead(List<Message> messages) {
        String ids = "";
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (message.getNewMsg() == 1) {
                if (ids == "") {
                    ids = String.valueOf(message.getId());
                } else {
                    ids = ids + "," + String.valueOf(message.getId());
                }
            }
        }

        if (TextUtils.isEmpty(ids)) {
            return;
        }

        RemoteApi.setMessagesRead(ids)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> {
                    Logger.log("setread", result.toString());
                    EventBus.getDefault().post(new EventMessages.FinalFlagEvent(true));
                }, Throwable::printStackTrace);
    }


    @Override
    protected void readIntentExtras() {
        // When absent, msgType defaults to 0, which no named case matches, and isNewMsgType
        // defaults to false, the full-list mode. initViews uses both values, so they must be read
        // before it runs.
        msgType = getIntent().getIntExtra("msgType", 0);
        isNewMsgType = getIntent().getBooleanExtra("isNewMsgType", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void loadInitialData() {
        // The URL is resolved before the first request, so clicks on the first loaded list already
        // use it.
        url = getUrlByType(msgType);
        currentPage = 1;
        requestData(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each time the activity pauses, reports the time on this screen since resumeTime under
        // the "android.messageDetail" spm tag.
        SpmReports.timedReport().setStartTime(resumeTime).setSpm("android.messageDetail").report();
    }

    @Override
    protected void initViews() {
        context = this;
        // Types 15 and 18 get their own titles, and every other type uses the generic one.
        switch (msgType) {
            case 15:
                setTitle("评论回复提醒");
                break;
            case 18:
                setTitle("就医指南");
                break;
            default:
                setTitle("消息");
                break;
        }
        setAppBarStyle(4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Paged mode attaches its adapter at once and wires load-more to advance currentPage and
        // request an append. The other mode only picks its adapter by type here (15 comments, 18
        // NewDetailAdater, others MsgDetailAdapter), and showMessages attaches it later.
        if (isNewMsgType) {
            newMsgAdapter = new NewMsgDetailAdapter(this);
            mRecyclerView.setAdapter(newMsgAdapter);
            newMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    currentPage++;
                    requestData(true);
                }
            }, mRecyclerView);
            newMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    currentPage++;
                    requestData(true);
                }
            }, mRecyclerView);
        } else {
            switch (msgType) {
                case 15:
                    msgAdapter = new MsgCommentAdapter();
                    break;
                case 18:
                    msgAdapter = new NewDetailAdater();
                    break;
                default:
                    msgAdapter = new MsgDetailAdapter();
                    break;
            }
        }
        // Pull-to-refresh and the retry button both restart from page 1 and replace the list.
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                requestData(false);
            }
        });
        showRetry.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                requestData(false);
            }
        });
    }

    /**
     * Starts this screen with the given mode and type and applies the right-in transition; context
     * must be an Activity because it is cast to one.
     */
    public static void lauch(Context context, boolean isNewMsgType, int msgType) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("msgType", msgType);
        intent.putExtra("isNewMsgType", isNewMsgType);
        context.startActivity(intent);
        UiUtils.applyTransition("right-in", (Activity) context);
    }
}
