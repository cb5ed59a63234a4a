/*
 * Lists the user's patients that pass a filter, so one can be picked, and offers an empty view
 * with a button to a web page for adding a patient. loadContent fetches the patients, filters them
 * inside the RxJava map, then shows either the list with a footer or the empty view. A
 * not-logged-in API error opens the login screen. The needReload flag, set by the add button or by
 * a token or phone number change on EventBus, makes the next onResume fetch again once.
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

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.IdCardUtils;
import com.melmebex.huiyi.util.LoginStateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.muying.ui.adapter.BaomaSelectAdapter;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>选择宝妈</p>
 *
 */
public class BaomaSelectActivity extends AppBarActivity {

    @BindView(R.id.baoma_list)
    RecyclerView mBaomaList;

    /**
     * Read from the "sourceCode" extra with default 0 and handed to the adapter.
     */
    private int sourceCode;
    private BaomaSelectAdapter adapter;
    private View emptyView;
    private View footerView;
    /**
     * Set by the add button and by onUserDataChanged, and cleared right after onResume reloads.
     * Any number of changes before a resume cause one reload.
     */
    private boolean needReload;

    public BaomaSelectActivity() {
    }

    public static void launch(Activity from, int sourceCode) {
        Intent intent = new Intent(from, BaomaSelectActivity.class);
        intent.putExtra("sourceCode", sourceCode);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baoma_select;
    }

    @Override
    protected void loadContent() {
        RemoteApi.getPatients("")
                .map(patients -> {
                    if (patients == null || patients.isEmpty()) {
                        return patients;
                    }
                    // 只保留 sex 为 2、证件类型为 1 且证件号通过校验的就诊人
                    List<PatientData> filtered = new ArrayList<>();
                    for (PatientData patient : patients) {
                        if (patient.getSex() != 2 || patient.getIdType() != 1) {
                            continue;
                        }
                        // Patients that match sex and type are still dropped when
                        // IdCardUtils.isValid rejects the ID number. Three matches with one
                        // rejected give two rows; if all are rejected, the empty view shows.
                        if (IdCardUtils.isValid(patient.getIdNo())) {
                            filtered.add(patient);
                        }
                    }
                    return filtered;
                }).subscribe(
                        patients -> {
                            // Data is cleared first so the empty view replaces any rows from an
                            // earlier load.
                            if (patients == null || patients.isEmpty() || patients.size() <= 0) {
                                adapter.setNewData(new ArrayList<>());
                                adapter.setEmptyView(emptyView);
                            } else {
                                adapter.setNewData(patients);
                                // The footer is attached only when there are rows.
                                adapter.setFooterView(footerView);
                            }
                        },
                        e -> {
                            // Only an ApiException whose message LoginStateUtils reads as logged
                            // out opens login. The toast shows for every error.
                            if (e instanceof ApiException
                                    && LoginStateUtils.isNotLoggedIn(e.getMessage())) {
                                LoginWayActivity.Companion
                                        .launch(BaomaSelectActivity.this, "right-in");
                            }
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                );
    }

    @Override
    protected void onPause() {
        SpmReports.timedReport()
                .spm("android.chooseMom")
                .startTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs at most once for each time the flag is set.
        if (needReload) {
            loadContent();
            needReload = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(EventMessages.TagArrayHolder holder) {
        if (holder.contains("token") || holder.contains("phoneNumber")) {
            needReload = true;
        }
    }

    @Override
    protected void initViews() {
        sourceCode = getIntent().getIntExtra("sourceCode", 0);
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.baoma_select));
        adapter = new BaomaSelectAdapter(sourceCode);
        emptyView = View.inflate(this, R.layout.empty_baoma_select, null);
        TextView emptyDes = emptyView.findViewById(R.id.empty_des);
        emptyDes.setText(R.string.empty_baoma_select);
        TextView emptyGoBtn = emptyView.findViewById(R.id.empty_bt);
        emptyGoBtn.setText(R.string.patient_add);
        emptyGoBtn.setOnClickListener(v -> {
            // Set before leaving, so the list is fetched again when the user comes back from the
            // web page.
            needReload = true;
            // The page URL combines the H5 base URL, H5 version and unionId from config with a
            // chooseMom spm, then passes through UrlUtils.appendSpmParam with
            // "android.baomaSelect".
            BroswerActivity.launch(
                    this,
                    UrlUtils.appendSpmParam(
                            String.format(
                                    "%s/acme/h5-cli/%s/add-patient.html?unionId=%s&spm=android.chooseMom",
                                    ApiEndpoints.getH5BaseUrl(),
                                    AppConfig.getInstance().getH5VersionOrDefault(),
                                    AppConfig.getInstance().getUnionIdOrDefault()
                            ),
                            "android.baomaSelect"
                    )
            );
        });
        // Prepared once here. loadContent attaches it only when the list has rows.
        footerView = View.inflate(this, R.layout.footer_common, null);
        TextView footContent = footerView.findViewById(R.id.footer_content);
        footContent.setText(R.string.footer_baoma_select);
        mBaomaList.setLayoutManager(new LinearLayoutManager(this));
        mBaomaList.setAdapter(adapter);
    }
}
