/*
 * Lets the user enter a last menstruation date, a cycle length and an expected due date, compute
 * the due date from the first two, and save all three to a new or existing baby record. initView
 * reads the intent extras, fills defaults, builds the three picker dialogs and wires the buttons.
 * loadData then replaces the defaults with server values when a babyId was passed. The screen
 * switches between two states: the calculator panel (mInfo and mBottom shown) and the save button
 * on its own. Saving adds or updates depending on whether babyId is empty, then opens the screen
 * chosen by babyOrigin.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.muying.widget.MuYingDateDialog;
import com.melmebex.huiyi.muying.widget.MuYingOptionsDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 预产期计算器
 */

public class PreProductionActivity extends AppBarActivity {
    /**
     * Fragment tags used when the three picker dialogs are shown through getFragmentManager().
     */
    public static final String CYCLE_DIALOG_TAG = "CYCLE_DIALOG_TAG";
    public static final String LAST_MENSTRUATION_DATE_DIALOG_TAG = "LAST_MENSTRUATION_DATE_DIALOG_TAG";
    public static final String YOUR_DATE_DIALOG_TAG = "YOUR_DATE_DIALOG_TAG";
    /**
     * Cycle length shown by default, in days; the calculator parses whatever mCycle holds as an
     * int.
     */
    public static final String TWENTY_EIGHT = "28";
    /**
     * Empty or null for a new record; it decides both whether loadData fetches and whether save
     * adds or updates.
     */
    private String babyId;
    private MuYingDateDialog preProductionDialog;
    private MuYingDateDialog lastMenstruationDialog;
    private MuYingOptionsDialog cycleDialog;
    /**
     * Passed in by launch; its id is sent when adding a record, and it is stored in UserManager
     * after a successful add.
     */
    private PatientData patient;
    @BindView(R.id.input_pre_production_your)
    TextView mYour;
    @BindView(R.id.pre_production_calculator)
    SuperTextView mCalculator;
    @BindView(R.id.input_pre_production_last_menstruation)
    TextView mLastMenstruation;
    @BindView(R.id.input_pre_production_menstruation_cycle)
    TextView mCycle;
    @BindView(R.id.pre_production_calculator_info)
    LinearLayout mInfo;
    @BindView(R.id.pre_production_calculator_bottom)
    LinearLayout mBottom;
    @BindView(R.id.pre_production_calculator_cancel)
    SuperTextView mCancel;
    @BindView(R.id.pre_production_calculator_confirm)
    SuperTextView mConfirm;
    @BindView(R.id.pre_production_calculator_save)
    SuperTextView mSave;
    private boolean pendingLoad = true;

    /**
     * Offers cycle lengths from 20 to 44 days (25 options, since the upper bound is exclusive).
     * The listener maps the selected index back into the same list, so index 8 gives "28".
     */
    private void initCycleDialog() {
        final ArrayList<String> cycles = new ArrayList<>();
        for (int i = 20; i < 45; i++) {
            cycles.add(String.valueOf(i));
        }
        Bundle args = new Bundle();
        args.putBoolean("CYCLIC_FIRST", false);
        args.putInt("TEXT_SIZE", 16);
        cycleDialog = MuYingOptionsDialog.newInstance(args, cycles);
        cycleDialog.setOnoptionsSelectListener((options1, option2, options3) -> {
            String selectedCycle = cycles.get(options1);
            mCycle.setText(selectedCycle);
        });
    }

    /**
     * Limits the picker to the 280 days ending now, so the last menstruation date can't lie in the
     * future. The choice is written to mLastMenstruation as yyyy-MM-dd, the same pattern the
     * calculator parses back.
     */
    private void initLastMenstruationDialog() {
        Bundle args = new Bundle();
        Calendar startTime = Calendar.getInstance();
        //当前日期前移280天算出开始时间
        startTime.add(Calendar.DAY_OF_YEAR, -280);
        args.putSerializable("START_TIME_CALENDAR", startTime);
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.DAY_OF_YEAR, 0);
        args.putSerializable("END_TIME_CALENDAR", endTime);
        args.putInt("BASE_TEXT_SIZE", 4);
        args.putInt("DATE_TYPE", 1);
        lastMenstruationDialog = MuYingDateDialog.newInstance(args);
        lastMenstruationDialog.setOnTimeSelectListener(date -> {
            String startDate = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd");
            mLastMenstruation.setText(startDate);
        });

    }

    /**
     * Limits the due-date picker to the window from tomorrow to 280 days from now; the chosen date
     * goes into mYour as yyyy-MM-dd.
     */
    private void initPreProductionDialog() {
        Bundle args = new Bundle();
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.DAY_OF_YEAR, 1);
        args.putSerializable("START_TIME_CALENDAR", startTime);
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.DAY_OF_YEAR, 280);
        args.putSerializable("END_TIME_CALENDAR", endTime);
        args.putInt("BASE_TEXT_SIZE", 4);
        args.putInt("DATE_TYPE", 1);
        preProductionDialog = MuYingDateDialog.newInstance(args);
        preProductionDialog.setOnTimeSelectListener(date -> {
            String startDate = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd");
            mYour.setText(startDate);
        });

    }

    /**
     * Starts the screen with the extras that initView reads back under the same keys. babyOrigin
     * picks where a successful save navigates: 0 and 1 are handled, and any other value stays on
     * this screen.
     */
    public static void launch(Activity activity, String recordId, PatientData patient, int babyOrigin) {
        Intent intent = new Intent(activity, PreProductionActivity.class);
        intent.putExtra("babyId", recordId);
        intent.putExtra("patientData", patient);
        intent.putExtra("babyOrigin", babyOrigin);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // Only an existing record is fetched, and this relies on initView having already set
        // babyId from the intent. A null result keeps the defaults, and an error shows its message
        // in a toast.
        if (!TextUtils.isEmpty(babyId)) {
            RemoteApi.getBabyDetail(babyId)
                    .subscribe(baby -> {
                        if (baby == null) {
                            return;
                        }
                        // Server timestamps are in milliseconds and are shown in the same
                        // yyyy-MM-dd pattern that the pickers and the calculator use.
                        mLastMenstruation.setText(DateUtils.formatMillisWithPattern(baby.getLastMenstruation(), "yyyy-MM-dd"));
                        mYour.setText(DateUtils.formatMillisWithPattern(baby.getPreProductionTime(), "yyyy-MM-dd"));
                        mCycle.setText(String.valueOf(baby.getMenstruationCycle()));
                    }, throwable -> Toast.makeText(PreProductionActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.pre_production_info));
        Intent intent = getIntent();
        babyId = intent.getStringExtra("babyId");
        patient = intent.getParcelableExtra("patientData");
        int babyOrigin = intent.getIntExtra("babyOrigin", 0);
        // Defaults for a new record are today as the last menstruation date and a 28-day cycle.
        // mYour stays empty until it is computed, picked or loaded.
        String today = DateUtils.formatDateWithPattern(new Date(), "yyyy-MM-dd");
        mLastMenstruation.setText(today);
        mCycle.setText(TWENTY_EIGHT);
        // The dialogs must exist before the click listeners below can show them.
        initPreProductionDialog();
        initLastMenstruationDialog();
        initCycleDialog();
        // Starts in the save state with the calculator panel hidden.
        mInfo.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
        mSave.setVisibility(View.VISIBLE);

        // Cancel closes the panel without changing any field.
        SpmReports.clickReport()
                .spmId("android.preProductionTimeInfo.caculate.cancel")
                .onClick(view -> {
                    mInfo.setVisibility(View.GONE);
                    mBottom.setVisibility(View.GONE);
                    mSave.setVisibility(View.VISIBLE);
                })
                .bind(mCancel);

        // Opens the calculator panel and hides save, so only one action row is visible at a time.
        mCalculator.setOnClickListener((view -> {
            mInfo.setVisibility(View.VISIBLE);
            mBottom.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.GONE);
        }));
        mYour.setOnClickListener((view -> preProductionDialog.show(getFragmentManager(), YOUR_DATE_DIALOG_TAG)));
        mLastMenstruation.setOnClickListener((view -> lastMenstruationDialog.show(getFragmentManager(), LAST_MENSTRUATION_DATE_DIALOG_TAG)));
        mCycle.setOnClickListener((view -> cycleDialog.show(getFragmentManager(), CYCLE_DIALOG_TAG)));
        SpmReports.clickReport()
                .spmId("android.preProductionTimeInfo.caculate.caculate")
                .onClick(view -> {
                    // Drops rapid repeated taps.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    String preProductionDate = mYour.getText().toString().trim();
                    String lastEndTime = mLastMenstruation.getText().toString().trim();
                    String cycle = mCycle.getText().toString().trim();
                    // If the last menstruation text doesn't parse, the due date is left unchanged,
                    // but the panel still closes.
                    Date endTimeDate = DateUtils.parseDate(lastEndTime, "yyyy-MM-dd");
                    if (null != endTimeDate) {
                        //末次月经日期加上（周期天数+253）天
                        long endTimeStamp = endTimeDate.getTime();
                        // Adds cycle + 253 days to the last menstruation date. The seconds product
                        // is computed as int and only the final step is long: a 28-day cycle gives
                        // 281 × 86,400 = 24,278,400 seconds, then × 1000L gives 24,278,400,000 ms,
                        // which is beyond int range. The cycle text must be an integer string,
                        // which the picker, the default and the loaded value supply.
                        long preDateTimeStamp = endTimeStamp + ((Integer.parseInt(cycle) + 245 + 8) * 24 * 60 * 60 * 1000L);
                        String preDate = DateUtils.formatMillisWithPattern(preDateTimeStamp, "yyyy-MM-dd");
                        mYour.setText(preDate);
                    }
                    mInfo.setVisibility(View.GONE);
                    mBottom.setVisibility(View.GONE);
                    mSave.setVisibility(View.VISIBLE);
                })
                .bind(mConfirm);
        SpmReports.clickReport()
                .spmId("android.preProductionTimeInfo.preTime.save")
                .onClick(view -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    String preProduction = mYour.getText().toString().trim();
                    // The due date is the only field checked before saving.
                    if (TextUtils.isEmpty(preProduction)) {
                        Toast.makeText(this, "请输入您的预产期时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String lastMenstruation = mLastMenstruation.getText().toString().trim();
                    String cycle = mCycle.getText().toString().trim();
                    // Dates are sent as yyyy-MM-dd followed by a midnight time of day.
                    String newPreProductionTime = preProduction + " 00:00:00";

                    // No babyId means a new record under the passed patient. On success the
                    // patient is also stored in UserManager, which the update branch does not do.
                    if(TextUtils.isEmpty(babyId)){
                        RemoteApi.addPregnancyBaby(String.valueOf(patient.getId()), newPreProductionTime, lastMenstruation + " 00:00:00", cycle)
                                .subscribe(record -> {
                                    Toast.makeText(PreProductionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                    UserManager.getInstance().setPatientData(patient);
                                    if (babyOrigin == 0) {
                                        MuYingIndexActivity.launch(PreProductionActivity.this);
                                    }
                                    else if(babyOrigin == 1)
                                    {
                                        BaomaDetailActivity.launch(PreProductionActivity.this);

                                    }
                                }, throwable -> Toast.makeText(PreProductionActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
                    }else {
                        // Updates the existing record by id; after success, navigation follows the
                        // same babyOrigin rule as the add branch.
                        RemoteApi.updateBabyById(babyId, newPreProductionTime, lastMenstruation + " 00:00:00", cycle)
                                .subscribe(record -> {
                                    Toast.makeText(PreProductionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                    if (babyOrigin == 0) {
                                        MuYingIndexActivity.launch(PreProductionActivity.this);
                                    }
                                    else if(babyOrigin == 1)
                                    {
                                        BaomaDetailActivity.launch(PreProductionActivity.this);
                                    }
                                }, throwable -> Toast.makeText(PreProductionActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
                    }
                })
                .bind(mSave);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_production;
    }
}
