/*
 * An activity that lets the user pick a patient card. onCreate registers with EventBus and finds
 * the views. Each onResume wires the list and click handlers, then reloads the cards from
 * RemoteApi. Choosing an allowed card stores its patient id in HintPrefs, posts it as an event and
 * closes the screen. onDestroy undoes the EventBus registration.
 */
package com.melmebex.huiyi.common.widget.bubbleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.ValueChecker;
import com.melmebex.huiyi.home.entity.CardListData;
import com.melmebex.huiyi.home.ui.adapter.SelectPatientAdapter;
import com.ralvolin.android.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPatientView extends Activity {

    private RecyclerView recyclerView;
    private SelectPatientAdapter adapter;
    /**
     * Holds the same list that was last handed to the adapter, so a clicked position indexes the
     * card shown in that row.
     */
    private List<CardListData> patientList;
    private TextView cancelView;
    private FrameLayout addPatientContainer;
    private RelativeLayout containerLayout;

    /**
     * Each call replaces both the stored list and the adapter's data with the server result. An
     * error leaves the previous list in place.
     */
    private void loadPatients() {
        RemoteApi.getCardList()
                .subscribe(list -> {
                    patientList = list;
                    adapter.setNewData(list);

                }, e -> {
                });
    }

    private void setupViews() {
        // For example, with union id 12 the URL ends in
        // "elec-card-apply?unionId=12&target=_blank", appended to the H5 base URL.
        String url =
                ApiEndpoints.getH5BaseUrl() + "melmebex/h5-mf/patient-card/#/elec-card-apply?unionId=" +
                        AppConfig.getInstance().getUnionId() + "&target=_blank";
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Because this runs on every resume, each call sets a fresh item listener and three fresh
        // click listeners in place of the earlier ones.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            final CardListData patient = patientList.get(position);
            // Only cards whose ecard type and style pass ValueChecker can be chosen. Any other
            // card shows a toast, and the screen stays open.
            if (ValueChecker.INSTANCE.isAllowed(patient.getEcardType(),patient.getEcardStyle())) {
                // Stores the choice under SELECT_PATIENT_ID before posting, so a reader of the
                // stored id after the event sees the new value.
                HintPrefs.getHintPrefs(this).putString(HintPrefs.SELECT_PATIENT_ID, patient.getPatientId());
                // Subscribers receive the chosen patient id inside a ReadonlyStringEvent.
                EventBus.getDefault().post(new EventMessages.ReadonlyStringEvent(patient.getPatientId()));
                finish();
            } else {
                ToastUtils.show(this, "此卡暂时不能使用，请升级或重新申领");
            }

        });
        // Both the cancel text and the outer container close the screen without changing the
        // stored selection.
        cancelView.setOnClickListener(view -> finish());
        addPatientContainer.setOnClickListener(view -> BroswerActivity.launch(this, url));
        containerLayout.setOnClickListener(view -> finish());
    }


    /**
     * Opens the picker with a plain intent and no extras. The result reaches callers only through
     * the posted event and the stored id.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, SelectPatientView.class);

        context.startActivity(intent);
    }

    // EventBus needs at least one subscriber method to register this activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayEvent event) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per instance here and is undone in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.select_patient_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        addPatientContainer = (FrameLayout) findViewById(R.id.frAddPatient);
        containerLayout = (RelativeLayout) findViewById(R.id.rlContainer);
        // The adapter is created here but attached to the list only in setupViews, which runs from
        // onResume.
        adapter = new SelectPatientAdapter();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Pairs with the register call in onCreate, so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupViews must run before loadPatients, so the adapter is attached before data arrives.
        // The cards are refetched every time the screen returns to the foreground.
        setupViews();
        loadPatients();
    }
}
