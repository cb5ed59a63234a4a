/*
 * Lists the branches of one hospital that support the chosen registration mode, and routes a tap
 * to the next step. The launch method puts corpId and regMode into the Intent, and initArguments
 * reads them back and turns regMode into a label through modeNames. initData fetches the branch
 * data, keeps only the entries whose function tags contain that label, and hands the result to the
 * adapter. The click handler set up in initView reads that same filtered leafList by position, so
 * the list and the adapter must stay in step. A tap shows a toast, opens DepartmentSelectActivity,
 * or opens a browser page.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.content.Context;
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
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.HospitalLeafData;
import com.melmebex.huiyi.home.ui.adapter.SelectHospitalLeafAdapter;
import com.melmebex.huiyi.hospital.ui.activity.DepartmentSelectActivity;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.subscribe.SchedulersCompat;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalLeafSelectActivity extends AppBarActivity {


    @BindView(R.id.content_view_holder)
    ContentViewHolder mContentViewHolder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    SelectHospitalLeafAdapter adapter;
    String corpId;
    List<HospitalLeafData.LeafListBean> leafList;
    int regMode;
    String modeName = "";
    private Map<Integer, String> modeNames;
    @BindView(R.id.tvHospitalHead)
    TextView tvHospitalHead;

    /**
     * Returns true only when one of the tags is exactly equal to modeName (String.equals,
     * case-sensitive). A null or empty tag list gives false, so leaves without tags are always
     * dropped.
     */
    private boolean containsModeName(List<String> funcTagList) {
        if (funcTagList != null && funcTagList.size() > 0) {
            for (int i = 0; i < funcTagList.size(); ++i) {
                String funcTag = funcTagList.get(i);
                if (modeName.equals(funcTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new list and keeps the input order; the input list is left unchanged. For example,
     * with regMode 2 and three leaves where only the second has the tag for code 2 in its list,
     * the result holds just that second leaf. The argument must not be null, since its size() is
     * read directly.
     */
    private List<HospitalLeafData.LeafListBean> filterByModeName(List<HospitalLeafData.LeafListBean> leafList) {
        List<HospitalLeafData.LeafListBean> newLeafList = new ArrayList<>();
        for (int i = 0; i < leafList.size(); ++i) {
            HospitalLeafData.LeafListBean leaf = leafList.get(i);
            if (containsModeName(leaf.getFuncTagList())) {
                newLeafList.add(leaf);
            }
        }
        return newLeafList;
    }

    /**
     * The extra keys "corpId" and "regMode" must match the keys read in initArguments.
     */
    public static void launch(Context context, String corpId, int regMode) {
        Intent intent = new Intent(context, HospitalLeafSelectActivity.class);
        intent.putExtra("corpId", corpId);
        intent.putExtra("regMode", regMode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hospital_select;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Maps each regMode code from 1 to 12 to the tag text that filterByModeName looks for in a
        // leaf's function tags.
        modeNames = new HashMap<>();
        modeNames.put(1, "预约");
        modeNames.put(2, "挂号");
        modeNames.put(3, "门诊充值");
        modeNames.put(4, "门诊缴费");
        modeNames.put(5, "取报告单");
        modeNames.put(6, "医院导航");
        modeNames.put(7, "叫号");
        modeNames.put(8, "住院预缴");
        modeNames.put(9, "住院清单");
        modeNames.put(10, "lis报告单");
        modeNames.put(11, "pacs报告单");
        modeNames.put(12, "图文问诊");
        // A missing extra gives -1, which has no key in modeNames, so get returns null;
        // TextUtils.isEmpty treats null as empty, and modeName falls back to "" instead of staying
        // null, which would make containsModeName throw.
        regMode = getIntent().getIntExtra("regMode", -1);
        modeName = modeNames.get(regMode);
        if(TextUtils.isEmpty(modeName)) {
            modeName = "";
        }
        corpId = getIntent().getStringExtra("corpId");
    }

    @Override
    protected void initData() {
        // The mode goes to the server as well as to the local filter. The subscription is disposed
        // on DESTROY, so callbacks do not reach views of a destroyed activity.
        RemoteApi.getHospitalLeaf(corpId, regMode)
                .compose(this.<HospitalLeafData>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulersCompat.<HospitalLeafData>applyExecutorSchedulers())
                .subscribe(new Observer<HospitalLeafData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HospitalLeafData hospitalLeafData) {
                        String parentName = hospitalLeafData.getParentName();
                        // The parent name from the response replaces the placeholder title set in
                        // initView.
                        HospitalLeafSelectActivity.this.setTitle(parentName);
                        tvHospitalHead.setText(String.format("选择%s下属院区（机构）", parentName));
                        mContentViewHolder.showLoading();
                        leafList = hospitalLeafData.getLeafList();
                        // leafList is replaced by the filtered list before setNewData, so a
                        // position from the adapter indexes the same list in onItemClick.
                        leafList = filterByModeName(leafList);
                        adapter.setNewData(leafList);
                    }


                    @Override
                    public void onError(Throwable e) {
                        // An ApiException shows its own message; any other Throwable shows the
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
    protected void initView() {
        setTitle("分院选择");
        setAppBarStyle(4);

        adapter = new SelectHospitalLeafAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, which was given this same filtered leafList.
                final HospitalLeafData.LeafListBean bean = leafList.get(position);
                final int corpId = bean.getCorpId();
                // Only the string "0" blocks a branch; any other value, including null, continues.
                if ("0".equals(bean.getOnline())) {
                    ToastUtils.showShortToast(HospitalLeafSelectActivity.this, "即将上线");
                } else {
                    // An empty native value for "department" opens the in-app department screen;
                    // otherwise the URL gets corpId, union id and regMode parameters plus an spm
                    // parameter, and opens in the browser.
                    String url = UrlConfig.current().getNativeValue("department");
                    if (TextUtils.isEmpty(url)) {
                        DepartmentSelectActivity.launch(HospitalLeafSelectActivity.this,
                            AppConfig.getInstance().getUnionId(), corpId + "",regMode);
                    } else {
                        url = UrlUtils.appendRegModeLeafParams(url,corpId+"", AppConfig.getInstance().getUnionIdOrDefault(),regMode,true);
                        BroswerActivity.launch(HospitalLeafSelectActivity.this, UrlUtils.appendSpmParam(url, "android.homePage"));
                    }
                }
            }
        });
    }
}
