/*
 * Shows a paged, pull-to-refresh list of records for one category read from the fragment
 * arguments, and turns taps on a record's actions into cancel-reason dialogs or browser pages. A
 * fresh load (fetchData, pull-to-refresh, the retry button, a cancel event, or a reload that was
 * put off until onResume) first sets pageNo to 1 and then calls loadRecords(false), which replaces
 * the adapter data. The adapter's load-more callback calls loadRecords(true), which appends.
 * pageNo is shared by both paths and moves forward only after a page returns records. The
 * cancel-reason lists come with a first-page response and are kept for the dialogs.
 */
package com.melmebex.huiyi.mine.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.LoginStateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.ui.activity.CorplistActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.entity.NewRecordData;
import com.melmebex.huiyi.mine.ui.adapter.NewRecordAdapter;
import com.melmebex.huiyi.mine.widget.SimpleChoiceDialog;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment {

    @BindView(R.id.record_list)
    RecyclerView mRecordList;
    @BindView(R.id.record_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.record_content)
    ContentViewHolder mRecord;

    /**
     * 0:总
     */
    public final static int TYPE_ZERO = 0;
    /**
     * 1:挂号
     */
    public final static int TYPE_ONE = 1;
    /**
     * 2:就诊
     */
    public final static int TYPE_TWO = 2;
    /**
     * 3:离开
     */
    public final static int TYPE_THREE = 3;

    /**
     * A record whose doctor code equals this value counts as having no specific doctor, so
     * rebooking (action types 0 and 6) opens the department registration page instead of the
     * doctor page.
     */
    public final static String DEFAULT_DOCTOR_CODE = "0000";
    /**
     * Number of records asked for in each page request.
     */
    private static final int PAGE_SIZE = 30;

    private NewRecordAdapter recordAdapter;
    /**
     * Both reason lists are replaced by each first-page response that carries data. They stay null
     * until then, and while null showCancelReasonDialog shows nothing.
     */
    private ArrayList<NewRecordData.CancelReasonListBean> appointCancelReasons;
    private ArrayList<NewRecordData.CancelReasonListBean> regCancelReasons;
    /**
     * Inflated in initView and handed to the adapter when a first-page load returns no records or
     * no data.
     */
    private View emptyView;
    /**
     * Set when the token or phone number changes. onResume reads it and reloads, so the refresh
     * happens when the fragment comes back instead of while it is in the background.
     */
    private boolean needReload;
    /**
     * 类别，可选值：0（总），1（挂号），2（就诊），3（离开）
     */
    private int recordType;
    /**
     * 1-based page to request next. Every fresh load sets it back to 1, and it is incremented only
     * after a page has returned records.
     */
    private int pageNo = 1;

    /**
     * Stores the category under "type", the key readArguments reads back, falling back to
     * TYPE_ZERO when it is absent.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With fromLoadMore false the response replaces the list and refreshes the cancel reasons;
     * with true it is appended. Both the success and the error path stop the refresh spinner, and
     * the adapter's load-more state is only signalled while isLoading() is true.
     */
    private void loadRecords(final boolean fromLoadMore) {
        // request records
        RemoteApi.getRecordListByPage(recordType, pageNo, PAGE_SIZE).subscribe(data -> {
            mRecord.showLoading();
            mRefresh.finishRefresh();
            //load more
            if (fromLoadMore) {
                //是否失败
                if (data == null) {
                    if (recordAdapter.isLoading()) {
                        recordAdapter.loadMoreFail();
                    }
                } else {
                    final List<NewRecordData.RegPagesBean.RecordsBean> records = data.getRegPages().getRecords();
                    NewRecordData.RegPagesBean regPages = data.getRegPages();
                    // A server page number below the one asked for means no further pages exist.
                    // For example, pageNo 3 with currentPage 2 ends load-more, and pageNo is not
                    // advanced.
                    if (regPages.getCurrentPage() < pageNo) {
                        //加载完成
                        if (recordAdapter.isLoading()) {
                            recordAdapter.loadMoreEnd();
                        }
                    } else {
                        // A page that comes back with no records is reported as a load-more
                        // failure. pageNo is left unchanged, so a retry asks for the same page
                        // again.
                        if (records != null && !records.isEmpty()) {
                            recordAdapter.addData(records);
                            if (recordAdapter.isLoading()) {
                                recordAdapter.loadMoreComplete();
                            }
                            // Advancing only after a successful append means a failed page is
                            // requested again instead of skipped.
                            pageNo++;
                        } else {
                            if (recordAdapter.isLoading()) {
                                recordAdapter.loadMoreFail();
                            }
                        }
                    }
                }
                //第一次
            } else {
                if (data != null) {
                    appointCancelReasons = data.getAppointRegCancelReasonList();
                    regCancelReasons = data.getRegCancelReasonList();
                    // On a first page with records, pageNo goes from 1 to 2, so the next load-more
                    // asks for page 2.
                    List<NewRecordData.RegPagesBean.RecordsBean> records = data.getRegPages().getRecords();
                    if (records != null && !records.isEmpty()) {
                        recordAdapter.setNewData(records);
                        pageNo++;
                    } else {
                        // The empty view is set before the new list is passed in, so the previous
                        // rows are replaced even when the response holds no records.
                        recordAdapter.setEmptyView(emptyView);
                        recordAdapter.setNewData(records);
                    }
                } else {
                    // When there is no data, only the empty view is set and the adapter's current
                    // rows are left as they are.
                    recordAdapter.setEmptyView(emptyView);
                }
            }
        }, e -> {
            mRefresh.finishRefresh();
            if (fromLoadMore) {
                if (recordAdapter.isLoading()) {
                    recordAdapter.loadMoreFail();
                }
            } else {
                // For API errors the server message is shown. If that message marks a logged-out
                // user, the login screen is opened for a result with request code 0.
                if (e instanceof ApiException) {
                    mRecord.showErrorText(e.getMessage());
                    if (LoginStateUtils.isNotLoggedIn(e.getMessage())) {
                        LoginWayActivity.Companion.launchForResult(this, "right-in", 0);
                    }
                } else {
                    // Any other error shows the network-error state, whose retry button starts a
                    // fresh load.
                    mRecord.showNetworkError();
                }
            }
        });
    }

    /**
     * Does nothing until a first-page load has supplied reasons. Otherwise the dialog receives the
     * record id under "CANCEL_ID" and the reasons under "CANCEL_PARCELABLE".
     */
    private void showCancelReasonDialog(String cancelId, ArrayList<NewRecordData.CancelReasonListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("CANCEL_ID", cancelId);
        args.putParcelableArrayList("CANCEL_PARCELABLE", list);
        SimpleChoiceDialog.newInstanceWithArgs(args).show(getFragmentManager(), "SimpleChoiceDialog");
    }

    @Override
    public void initView(View view) {
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //第一次加载
                pageNo = 1;
                loadRecords(false);
            }
        });

        mRecord.setRetryListener(v -> {
            //第一次加载
            pageNo = 1;
            loadRecords(false);
        });
        // The adapter is built with whatever recordType holds at this point, which is the value
        // readArguments stored.
        recordAdapter = new NewRecordAdapter(recordType);
        this.emptyView = View.inflate(getActivity(), R.layout.empty_record, null);
        emptyView.findViewById(R.id.record_order_immediately).setOnClickListener(v -> {
            // isFastClick drops rapid repeat taps, so a double tap does not open the hospital list
            // twice.
            if (UiUtils.isFastClick()) return;
            CorplistActivity.lauch(getActivity(),0);
        });

        // The adapter calls this when the list bound here scrolls to the end, which starts an
        // appending load.
        recordAdapter.setOnLoadMoreListener(() -> loadRecords(true), mRecordList);
        mRecordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecordList.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        mRecordList.setAdapter(recordAdapter);
        // Dispatch on the action type: 2 and 1 open the registration and appointment cancel
        // dialogs, 0 and 6 rebook, 3 and 9 open a review page, 4 opens record details, 5 opens
        // queue information, and 7 opens follow-up registration. Any other type does nothing.
        recordAdapter.setOnRecordListener((bean, data) -> {
            int type = data.getType();
            if (type == 2) {
                // 取消挂号
                showCancelReasonDialog(bean.getIdStr(), regCancelReasons);
            } else if (type == 1) {
                // 取消预约
                showCancelReasonDialog(bean.getIdStr(), appointCancelReasons);
            } else if (type == 0) {
                // 重新预约
                String doctCode = bean.getDoctCode();
                // The doctor page is used when the code is not "0000" and either the code or the
                // name is present. For example, code "0000" with a name goes to the department
                // page, while an empty code with a name goes to the doctor page.
                if (!DEFAULT_DOCTOR_CODE.equals(doctCode) && (!TextUtils.isEmpty(doctCode) || !TextUtils.isEmpty(bean.getDoctName()))) {
                    BroswerActivity.launch(getActivity(), UrlUtils.buildDoctorUrl(UrlConfig.current().getHospitalBean()
                                    .getAppointDoctor(), bean.getDeptCode(), String.valueOf(bean.getCorpId()),
                            bean.getDoctName(), bean.getDoctCode(),
                            AppConfig.getInstance().getUnionIdOrDefault()));
                } else {
                    BroswerActivity.launch(getActivity(), UrlUtils.buildDeptRegisterUrl(UrlConfig.current().getHospitalBean()
                            .getAppointmentSelect(), bean.getDeptCode(), String.valueOf(bean.getCorpId()),
                            bean.getDeptName(), bean.getRegMode(), bean.getRegType(),
                            AppConfig.getInstance().getUnionIdOrDefault()));
                }
            } else if (type == 3) {
                //点评
                if (TextUtils.isEmpty(bean.getDoctCode()) && TextUtils.isEmpty(bean.getDoctName())) {
                    // When there is neither a doctor code nor a name, the review URL gets only the
                    // hospital, record, department and end-time values. Otherwise the doctor code
                    // is added as well.
                    BroswerActivity.launch(getActivity(), UrlUtils.appendMedEndTimeParams(
                            UrlConfig.current().getMyBean().getEvaluate(), String.valueOf(bean.getCorpId()),
                            String.valueOf(bean.getId()), bean.getDeptCode(),
                            String.valueOf(bean.getMedEndTime())));
                } else {
                    BroswerActivity.launch(getActivity(), UrlUtils.appendDoctorMedEndParams(
                            UrlConfig.current().getMyBean().getEvaluate(), String.valueOf(bean.getCorpId()),
                            String.valueOf(bean.getId()), bean.getDeptCode(), bean.getDoctCode(),
                            String.valueOf(bean.getMedEndTime())));
                }
            } else if (type == 4) {
                //记录详情
                BroswerActivity.launch(getActivity(), UrlUtils.buildPayUrl(
                        UrlConfig.current().getHomeBean().getRecordDetail(),
                        String.valueOf(bean.getCorpId()), String.valueOf(bean.getId())));
            } else if (type == 5) {
                //取号信息
                BroswerActivity.launch(getActivity(), UrlUtils.appendCorpUnionParams(
                        UrlConfig.current().getHomeBean().getRemindQuenuing(),
                        String.valueOf(bean.getCorpId())));
            } else if (type == 6) {
                //复诊-挂号
                String doctCode = bean.getDoctCode();
                // Same doctor-versus-department rule as action type 0.
                if (!DEFAULT_DOCTOR_CODE.equals(doctCode) && (!TextUtils.isEmpty(doctCode) || !TextUtils.isEmpty(bean.getDoctName()))) {
                    BroswerActivity.launch(getActivity(), UrlUtils.buildDoctorUrl(
                            UrlConfig.current().getHospitalBean().getAppointDoctor(), bean.getDeptCode(), String.valueOf(bean.getCorpId()),
                            bean.getDoctName(), bean.getDoctCode(),
                            AppConfig.getInstance().getUnionIdOrDefault()));
                } else {
                    BroswerActivity.launch(getActivity(), UrlUtils.buildDeptRegisterUrl(
                            UrlConfig.current().getHospitalBean().getAppointmentSelect(), bean.getDeptCode(),
                            String.valueOf(bean.getCorpId()),
                            bean.getDeptName(), bean.getRegMode(), bean.getRegType(),
                            AppConfig.getInstance().getUnionIdOrDefault()));
                }
            } else if (type == 7) {
                //复诊-挂号
                if (TextUtils.isEmpty(bean.getDoctCode()) && TextUtils.isEmpty(bean.getDoctName())) {
                    // Unlike types 0 and 6, "0000" is not checked here: the department page is
                    // used only when both code and name are empty, so a "0000" code still opens
                    // the doctor page.
                    BroswerActivity.launch(getActivity(), UrlUtils.buildDeptRegisterUrl(
                            UrlConfig.current().getHospitalBean().getAppointmentSelect(), bean.getDeptCode(),
                            String.valueOf(bean.getCorpId()),
                            bean.getDeptName(), bean.getRegMode(), bean.getRegType(),
                            AppConfig.getInstance().getUnionIdOrDefault()));
                } else {
                    BroswerActivity.launch(getActivity(), UrlUtils.buildDoctorUrl(
                            UrlConfig.current().getHospitalBean().getAppointDoctor(), bean.getDeptCode(),
                            String.valueOf(bean.getCorpId()),
                            bean.getDoctName(), bean.getDoctCode(),
                            AppConfig.getInstance().getUnionIdOrDefault()));
                }

            }else if(type==9){
                //评价页面
                //点评
                if (TextUtils.isEmpty(bean.getDoctCode()) && TextUtils.isEmpty(bean.getDoctName())) {
                    // Same split as type 3, but built on the hospital settings' evaluateExtras
                    // address instead of the evaluate address.
                    BroswerActivity.launch(getActivity(), UrlUtils.appendMedEndTimeParams(
                            UrlConfig.current().getHospitalBean().getEvaluateExtras(), String.valueOf(bean.getCorpId()),
                            String.valueOf(bean.getId()), bean.getDeptCode(),
                            String.valueOf(bean.getMedEndTime())));
                } else {
                    BroswerActivity.launch(getActivity(), UrlUtils.appendDoctorMedEndParams(
                            UrlConfig.current().getHospitalBean().getEvaluateExtras(), String.valueOf(bean.getCorpId()),
                            String.valueOf(bean.getId()), bean.getDeptCode(), bean.getDoctCode(),
                            String.valueOf(bean.getMedEndTime())));
                }
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void readArguments(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When no "type" argument was given, the fragment shows the whole category (TYPE_ZERO).
        recordType = getArguments().getInt("type", TYPE_ZERO);
    }

    @Override
    public void fetchData() {
        pageNo = 1;
        loadRecords(false);
    }


    /**
     * Only the whole and registration categories reload after a cancel. The other categories
     * ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointRegCanceled(EventMessages.NoPayloadEventE event) {
        // Reload records if an order is canceled
        if (recordType == TYPE_ZERO || recordType == TYPE_ONE) {
            pageNo = 1;
            loadRecords(false);
        }
    }

    /**
     * Only raises the flag; the reload itself waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayHolder tags) {
        if (tags.contains("token") || tags.contains("phoneNumber")) {
            needReload = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration here is paired with the unregister in onDestroy, so subscriptions last
        // for the fragment's whole life, not just the time its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The page name carries the category, for example "anroid.reservation_2". The visit
        // duration is measured from resumeTime, and the report is sent before the superclass pause
        // runs.
        SpmReports.timedReport().page("anroid.reservation_" + recordType).enterTime(resumeTime).send();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            // 需要重新加载数据
            pageNo = 1;
            loadRecords(false);
            // The flag is cleared after the load has started, so one change causes only one
            // reload.
            needReload = false;
        }
    }
}
