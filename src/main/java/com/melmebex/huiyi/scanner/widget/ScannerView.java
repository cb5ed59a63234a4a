/*
 * Switches a scanner panel between six child screens (scanning, patient list, invalid code, check
 * failure, check success and network error) and turns button taps into ActionListener callbacks.
 * The constructor inflates view_scanner into this animator, binds the child views, gives the
 * patient list a vertical linear layout and then wires the buttons, so the list and buttons exist
 * before any show method or setAdapter runs. Each show method sets any text first and then
 * displays the child whose index matches its constant. Taps are forwarded only when a listener has
 * been set.
 */
package com.melmebex.huiyi.scanner.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScannerView extends ViewAnimator {

    /**
     * These values are child indices passed to setDisplayedChild, so they must follow the order of
     * the children inflated from view_scanner; reordering the layout alone would show the wrong
     * screen.
     */
    public static final int VIEW_SCANNING = 0;
    public static final int VIEW_PATIENTS = 1;
    public static final int VIEW_INVALID = 2;
    public static final int VIEW_CHECK_FAIL = 3;
    public static final int VIEW_CHECK_SUCCESS = 4;
    public static final int VIEW_NETWORK_ERROR = 5;

    /**
     * Lets onAction arguments be checked at build time against the four action values; with SOURCE
     * retention nothing is kept at run time.
     */
    @IntDef({
            ACTION_CONFIRM,
            ACTION_CANCEL,
            ACTION_AGAIN,
            ACTION_FINISH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    public static final int ACTION_CONFIRM = 0;
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_AGAIN = 2;
    public static final int ACTION_FINISH = 3;
    private static final String SCAN_AGAIN_EVENT = "android.scanner.scan.again";
    private static final String SCAN_FINISH_EVENT = "android.scanner.scan.finish";
    private static final String PATIENT_CANCEL_EVENT = "android.scanner.patient.cancel";
    private static final String PATIENT_CONFIRM_EVENT = "android.scanner.patient.confirm";

    private static final String INVALID_CODE_MESSAGE = "二维码已失效\n请重新扫描验证";
    public static final String NETWORK_ERROR_MESSAGE = "网络出错，请检查网络设置后重新扫码验证";

    public interface ActionListener {
        void onAction(@ActionType int action);
    }

    @BindView(R.id.patients_list)
    RecyclerView mPatients;
    @BindView(R.id.patients_cancel)
    TextView mPatientsCancel;
    @BindView(R.id.patients_confirm)
    TextView mPatientsConfirm;
    @BindView(R.id.scan_invalid)
    TextView mInvalid;
    @BindView(R.id.scan_again)
    TextView mAgain;
    @BindView(R.id.scan_check_success_notice)
    TextView mCheckSuccessNotice;
    @BindView(R.id.scan_check_success_finish)
    TextView mCheckSuccessFinish;
    @BindView(R.id.scan_check_fail_again)
    TextView mCheckFailAgain;
    /**
     * Null until setCallBack is called; taps before that are not forwarded.
     */
    private ActionListener listener;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_scanner, this);
        ButterKnife.bind(this);
        mPatients.setLayoutManager(new LinearLayoutManager(context));
        bindActions();
    }

    private void bindActions() {
        SpmReports.clickReport()
                .spm(SCAN_AGAIN_EVENT)
                .onClick(v -> {
                    if (null != listener) {
                        listener.onAction(ACTION_AGAIN);
                    }
                })
                .bind(mAgain);
        // The retry button on the failure screen uses the same event key and sends the same action
        // as mAgain.
        SpmReports.clickReport()
                .spm(SCAN_AGAIN_EVENT)
                .onClick(v -> {
                    if (null != listener) {
                        listener.onAction(ACTION_AGAIN);
                    }
                })
                .bind(mCheckFailAgain);
        SpmReports.clickReport()
                .spm(SCAN_FINISH_EVENT)
                .onClick(v -> {
                    if (null != listener) {
                        listener.onAction(ACTION_FINISH);
                    }
                })
                .bind(mCheckSuccessFinish);
        SpmReports.clickReport()
                .spm(PATIENT_CANCEL_EVENT)
                .onClick(v -> {
                    if (null != listener) {
                        listener.onAction(ACTION_CANCEL);
                    }
                })
                .bind(mPatientsCancel);
        SpmReports.clickReport()
                .spm(PATIENT_CONFIRM_EVENT)
                .onClick(v -> {
                    if (null != listener) {
                        listener.onAction(ACTION_CONFIRM);
                    }
                })
                .bind(mPatientsConfirm);
    }

    /**
     * Compares the index of the displayed child with VIEW_PATIENTS, so it is true only while the
     * patient list screen is showing.
     */
    public boolean isPatientsShowing() {
        return indexOfChild(getCurrentView()) == VIEW_PATIENTS;
    }

    public void showNetworkError() {
        setDisplayedChild(VIEW_NETWORK_ERROR);
    }

    /**
     * The notice text is set before switching, so the success screen appears with the new text.
     */
    public void showCheckSuccess(String title) {
        mCheckSuccessNotice.setText(title);
        setDisplayedChild(VIEW_CHECK_SUCCESS);
    }

    public void showScanning() {
        setDisplayedChild(VIEW_SCANNING);
    }

    public void showInvalid() {
        showInvalidWithMessage(INVALID_CODE_MESSAGE);
    }

    /**
     * The text changes before the switch; showInvalid passes the default expired-code message
     * here.
     */
    public void showInvalidWithMessage(String message) {
        mInvalid.setText(message);
        setDisplayedChild(VIEW_INVALID);
    }

    public void showCheckFail() {
        setDisplayedChild(VIEW_CHECK_FAIL);
    }

    public void showPatients() {
        setDisplayedChild(VIEW_PATIENTS);
    }

    /**
     * The list already has its layout manager from the constructor, so only the adapter is needed
     * here.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mPatients.setAdapter(adapter);
    }

    public void setCallBack(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the success text without switching screens, unlike showCheckSuccess.
     */
    public void setCheckSuccessNotice(CharSequence message) {
        mCheckSuccessNotice.setText(message);
    }
}
