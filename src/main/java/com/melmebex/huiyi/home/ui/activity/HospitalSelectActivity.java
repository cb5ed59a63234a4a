/*
 * Lists every branch of one hospital with no mode filter and opens the chosen branch's home page.
 * The launch method passes corpId; initData fetches the branch data and fills the adapter, and the
 * click handler reads the same leafList by position. A tap shows a toast for branches that are not
 * online yet, otherwise picks a native page or a browser URL. Each onResume sends a page-view
 * report.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.HospitalLeafData;
import com.melmebex.huiyi.home.ui.adapter.SelectHospitalAdapter;
import com.ralvolin.network.exception.ApiException;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HospitalSelectActivity extends AppBarActivity {


    @BindView(R.id.tvHospitalHead)
    TextView tvHospitalHead;
    @BindView(R.id.content_view_holder)
    ContentViewHolder mContentViewHolder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    SelectHospitalAdapter adapter;
    String corpId;
    List<HospitalLeafData.LeafListBean> leafList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hospital_select;
    }

    public static void launch(Activity context, String corpId) {
        Intent intent = new Intent(context, HospitalSelectActivity.class);
        intent.putExtra("corpId", corpId);
        context.startActivity(intent);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        corpId = getIntent().getStringExtra("corpId");
    }

    @Override
    protected void initData() {
        // null is passed as the mode, so no mode is sent.
        RemoteApi.getHospitalLeaf(corpId, null)
                .compose(this.<HospitalLeafData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HospitalLeafData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HospitalLeafData hospitalLeafData) {
                        String parentName = hospitalLeafData.getParentName();
                        HospitalSelectActivity.this.setTitle(parentName);
                        tvHospitalHead.setText(String.format("选择%s下属院区（机构）", parentName));
                        mContentViewHolder.showLoading();
                        // The list is not filtered here, so adapter positions match leafList
                        // directly.
                        leafList = hospitalLeafData.getLeafList();
                        adapter.setNewData(leafList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException shows its own message; any other failure shows the
                        // generic system error view.
                        mContentViewHolder.stopRefreshing();
                        if (e instanceof ApiException) {
                            mContentViewHolder.showErrorText(e.getMessage());
                        } else {
                            mContentViewHolder.showSystemError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so one report is sent each time the page becomes
        // visible. The source comes from the DeviceInfo.SPM_KEY extra, which launch does not set
        // itself.
        super.onResume();
        SpmReports.builder()
                .spm("android.hospitalSelect")
                .from(getIntent().getStringExtra(DeviceInfo.SPM_KEY))
                .report();
    }

    @Override
    protected void initView() {
        setTitle("分院选择");
        setAppBarStyle(4);

        adapter = new SelectHospitalAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept final so that the RxJava consumers below can capture it.
                final int corpId = leafList.get(position).getCorpId();
                if ("0".equals(leafList.get(position).getOnline())) {
                    ToastUtils.showShortToast(HospitalSelectActivity.this, "即将上线");
                } else {

                    // An empty native value for "hospital" means the page to open is chosen in the
                    // app; otherwise the URL gets corpId and union id parameters.
                    String url = UrlConfig.current().getNativeValue("hospital");
                    if (TextUtils.isEmpty(url)) {
                        // If the current union id, converted with Integer.valueOf, is in the
                        // returned list, HospitalHomePageActivity opens, otherwise
                        // HospitalActivity. If the request fails, HospitalHomePageActivity opens
                        // as well.
                        RemoteApi.getUpgradeUnionList().subscribe(new Consumer<List<Integer>>() {
                            @Override
                            public void accept(List<Integer> unionIds) throws Exception {
                                if (unionIds.contains(Integer.valueOf(AppConfig.getInstance().getUnionId()))) {
                                    HospitalHomePageActivity.Companion.start(HospitalSelectActivity.this, String.valueOf(corpId));
                                } else {
                                    HospitalActivity.launch(HospitalSelectActivity.this, corpId + "");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                HospitalHomePageActivity.Companion.start(HospitalSelectActivity.this, String.valueOf(corpId));
                            }
                        });
                    } else {
                        url = UrlUtils.appendCorpIdParams(url, corpId + "", AppConfig.getInstance().getUnionIdOrDefault());
                        BroswerActivity.launch(HospitalSelectActivity.this, UrlUtils.appendSpmParam(url, "android.homePage"));
                    }
                }
            }
        });
    }
}
