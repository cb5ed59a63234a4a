/*
 * Shows a paged list of doctors for the corporation id passed in the launching intent, optionally
 * hiding one doctor whose code matches the doctCode extra. initView sets up the adapter and three
 * triggers that all go through loadDoctors: adapter load-more increments pageNo and appends, while
 * pull-to-refresh and the retry button reset pageNo to 1 and replace the list. initData reads
 * corpId and doctCode and then requests the first page. pageNo is shared between the triggers and
 * the response handlers, which roll it back when a load-more fails.
 */
package com.melmebex.huiyi.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.inquiry.adapter.InquiryDoctorAdapter;
import com.melmebex.huiyi.inquiry.entity.InquiryDoctListData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The route also accepts corpId and doctCode as string extras; launch passes only corpId, so
 * doctCode is null on that path and no doctor is filtered out.
 */
@Router(value = {"myInquiryOnline"}, stringParams = {"corpId", "doctCode"})
public class InquiryDoctorListActivity extends AppBarActivity {

    // Page to request, counted from 1; initData, refresh and retry set it to 1, and load-more
    // raises it before each request.
    private int pageNo;
    // Sent with every request and never changed.
    private int pageSize = 20;
    private InquiryDoctorAdapter doctorAdapter;
    // Code of the doctor to leave out of the list; null or empty turns filtering off.
    private String doctCode;
    private String corpId;

    @BindView(R.id.show_refresh)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.content_holder)
    ContentViewHolder contentHolder;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.no_datalayout)
    LinearLayout noDataLayout;

    // Requests page pageNo and appends the result when loadMore is true, or replaces the whole
    // list when it is false. bindUntilEvent disposes the request when the activity reaches
    // DESTROY, so neither callback runs after that.
    private void loadDoctors(final boolean loadMore) {
        // Read from the intent on every call rather than stored; neither launch nor the route's
        // params supply it.
        String unionId = getIntent().getStringExtra("unionId");
        RemoteApi.getInquiryDoctorsPage(pageNo, pageSize, corpId, unionId, 1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<InquiryDoctListData>() {
                    @Override
                    public void accept(InquiryDoctListData inquiryDoctListData) {
                        List<InquiryDoctListData.DoctInfo> result = new ArrayList<>();
                        // leave out the doctor given by doctCode
                        if (!TextUtils.isEmpty(doctCode) && inquiryDoctListData != null && inquiryDoctListData.getRecords().size() > 0) {
                            for (InquiryDoctListData.DoctInfo doctInfo : inquiryDoctListData.getRecords()) {
                                if (!doctCode.equals(doctInfo.getDoctCode())) {
                                    result.add(doctInfo);
                                }
                            }
                        } else {
                            result = inquiryDoctListData.getRecords();
                        }

                        contentHolder.showLoading();
                        refreshLayout.finishRefresh();
                        if (loadMore) {
                            // When the server reports a current page lower than the requested one,
                            // the list is past its end. For example, asking for page 4 and getting
                            // currentPage 3 stops load-more and adds nothing, and pageNo stays at
                            // 4.
                            if (inquiryDoctListData.getCurrentPage() < pageNo) {
                                // Ending or completing load-more is only signalled while the
                                // adapter is in its loading state.
                                if (doctorAdapter.isLoading()) {
                                    doctorAdapter.loadMoreEnd();
                                }
                            } else {
                                // After filtering, an appended page can hold fewer than pageSize
                                // items.
                                doctorAdapter.addData(result);
                                if (doctorAdapter.isLoading()) {
                                    doctorAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // On a first-page load or refresh, an empty result only shows the
                            // no-data layout; recycleView keeps whatever visibility it had before.
                            if (result == null || result.size() <= 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                                recycleView.setVisibility(View.VISIBLE);
                                doctorAdapter.setNewData(result);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        refreshLayout.finishRefresh();
                        if (loadMore) {
                            // Undoes the increment from onLoadMoreRequested, so the next load-more
                            // asks for the same page again.
                            pageNo--;
                            if (doctorAdapter.isLoading()) {
                                doctorAdapter.loadMoreFail();
                            }
                        } else {
                            // A failed first-page load hides the list and shows the no-data layout
                            // instead.
                            noDataLayout.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.GONE);
                        }
                        // Runs for both failed load-more and failed first-page requests.
                        contentHolder.showNetworkError();
                    }
                });
    }


    // Starts the screen with only corpId, so doctCode and unionId are absent.
    public static void launch(Activity activity, String corpId) {
        Intent intent = new Intent(activity, InquiryDoctorListActivity.class);
        intent.putExtra("corpId", corpId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Reset before the first request; loadDoctors reads corpId and doctCode, so both are set
        // before it is called.
        pageNo = 1;
        corpId = getIntent().getStringExtra("corpId");
        doctCode = getIntent().getStringExtra("doctCode");
        loadDoctors(false);
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(R.string.inquiry_doctor_list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Every loadDoctors response handler uses doctorAdapter.
        doctorAdapter = new InquiryDoctorAdapter(this);
        recycleView.setAdapter(doctorAdapter);
        doctorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; the error handler lowers it again if the request
                // fails.
                pageNo++;
                loadDoctors(true);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts at page 1 and replaces the list rather than appending to it.
                pageNo = 1;
                loadDoctors(false);
            }
        });

        contentHolder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry also restarts at page 1 and replaces the list.
                pageNo = 1;
                loadDoctors(false);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_doctor_list;
    }
}
