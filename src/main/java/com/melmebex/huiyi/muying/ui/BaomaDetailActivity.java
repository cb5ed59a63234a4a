/*
 * Shows the current mother's name and age above a list of her babies, with footer buttons to add a
 * baby or switch to another mother. initViews takes the patient from UserManager and builds the
 * adapter with its header, footer and click handlers. loadContent fetches the baby list for that
 * patient; it runs on each resume, on each pull-to-refresh and after a new intent. Tapping a row's
 * show control makes that baby the home-page default, first on the server and then in the local
 * list. Every finish posts an EventBus event before closing.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.util.IdCardUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.muying.entity.BabyListData;
import com.melmebex.huiyi.muying.ui.adapter.BaomaDetailAdapter;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>妈咪小助手-宝妈详情界面</p>
 *
 */
public class BaomaDetailActivity extends AppBarActivity {

    @BindView(R.id.baoma_detail_list)
    RecyclerView mBaomaDetailList;
    @BindView(R.id.swip_refresh_layout)
    MaterialRefreshLayout refreshLayout;

    private TextView nameView;
    private TextView ageView;
    /**
     * Set from UserManager in each initViews call. While it is null, loading, adding a baby and
     * opening a row all do nothing.
     */
    private PatientData patient;
    private BaomaDetailAdapter adapter;
    /**
     * The same list object the adapter shows after a successful load. The default-baby handler
     * indexes it by the click position.
     */
    private List<BabyListData.BabyListBean> babyList;

    public BaomaDetailActivity() {
    }

    /**
     * The transition is applied after startActivity, so it affects the screen being opened.
     */
    public static void launch(Activity from) {
        from.startActivity(new Intent(from, BaomaDetailActivity.class));
        UiUtils.applyTransition("right-in", from);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baoma_detail;
    }

    @Override
    protected void onToolbarMenuClick(int idx) {
        switch (idx) {
            case 0:
                // Menu index 0 opens the MuYing index page and closes this one. That finish also
                // posts the close event.
                MuYingIndexActivity.launch(this);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Posted before super.finish on every finish, including the one from the toolbar menu.
        EventBus.getDefault().post(new EventMessages.NoPayloadEventF());
        super.finish();
    }

    @Override
    protected void loadContent() {

        // Without a patient, nothing is shown or requested and the spinner is not started.
        if (patient == null) {
            return;
        }
        nameView.setText(patient.getPatientName());
        // The refresh indicator starts before the request. Every success path and the error path
        // stop it.
        refreshLayout.autoRefresh();
        // The age is computed from the ID number and formatted with %d in the default locale, e.g.
        // 32 followed by the unit text.
        ageView.setText(String.format(Locale.getDefault(), "%d岁",
                IdCardUtils.getAge(patient.getIdNo())));

        RemoteApi
                .getBabyListData(String.valueOf(patient.getId()))
                .subscribe(
                        babies -> {
                            // A null or empty result only stops the spinner. The adapter and
                            // babyList keep whatever the last successful load gave them.
                            if (babies == null || babies.isEmpty()) {
                                refreshLayout.finishRefresh();
                                return;
                            }
                            this.babyList = babies;
                            adapter.setNewData(babies);
                            refreshLayout.finishRefresh();
                        },
                        e -> {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            refreshLayout.finishRefresh();
                        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns initViews, which rereads the patient and builds a fresh adapter with new header
        // and footer, then reloads.
        initViews();
        loadContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads, so babies added or changed on the add or switch
        // screens appear here.
        loadContent();
    }

    @Override
    protected void initViews() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.baoma_detail));
        // Reread on each initViews call, including the one from onNewIntent, so a change of mother
        // in UserManager is picked up.
        patient = UserManager.getInstance().getPatientData();

        View header = View.inflate(this, R.layout.header_baoma_detail, null);
        nameView = header.findViewById(R.id.baoma_detail_name);
        ageView = header.findViewById(R.id.baoma_detail_age);
        View footer = View.inflate(this, R.layout.footer_baoma_detail, null);
        SuperTextView addBabyBtn = footer.findViewById(R.id.baoma_detail_baby_add);
        SuperTextView baomaSwitchBtn = footer.findViewById(R.id.baoma_detail_baoma_switch);
        addBabyBtn.setOnClickListener(v -> {
            // The add screen receives the patient, so the click is ignored while there is none.
            if (patient == null) {
                return;
            }
            BabyAddActivity.launch(this, patient, 1);
        });
        // Opens the mother picker with source code 0.
        baomaSwitchBtn.setOnClickListener(v -> BaomaSelectActivity.launch(this, 0));

        adapter = new BaomaDetailAdapter(this);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                BaomaDetailActivity.this.loadContent();
            }
        });

        mBaomaDetailList.setLayoutManager(new LinearLayoutManager(this));
        // Marks one baby as the one shown on the home page. The local flags change only after
        // updateDefaultBaby succeeds.
        adapter.setOnBRVAHItemShowClickListener((adapter, data, position) -> {
            // Nothing is sent before the first successful load has filled babyList.
            if (babyList == null || babyList.isEmpty()) {
                return;
            }
            RemoteApi
                    .updateDefaultBaby(String.valueOf(data.getId()))
                    .subscribe(
                            it -> {
                                // Exactly one flag is set, at the clicked position. With position
                                // 2 in a list of 4, the flags become 0,0,1,0. position is used as
                                // an index into babyList, so it must match that list's order.
                                int count = babyList.size();
                                for (int i = 0; i < count; i++) {
                                    babyList.get(i).setIsDefault(position == i ? 1 : 0);
                                }
                                this.adapter.notifyDataSetChanged();
                                ToastUtils.showCenteredText(this, "设置首页显示成功");
                            },
                            e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show()
                    );
        });
        adapter.setOnBRVAHItemClickListener((adapter, data, position) -> {
            if (patient == null) {
                return;
            }
            // Type 0 opens the baby info page. Any other type opens the pre-production page. Both
            // receive the row's id and the patient.
            if (data.getType() == 0) {
                BabyInfoActivity.launch(this, String.valueOf(data.getId()), patient, 0, false);
            } else {
                PreProductionActivity.launch(this, String.valueOf(data.getId()), patient, 1);
            }
        });
        mBaomaDetailList.setAdapter(adapter);

    }
}
