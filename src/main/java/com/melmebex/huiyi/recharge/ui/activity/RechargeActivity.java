/*
 * Drives a recharge screen. It loads a patient for the corp id from the intent, then that
 * patient's first account, its balance and the pay channels the server enables, and lets the user
 * enter an amount and start a payment. Loading runs as chained observables: loadPatientAccounts
 * picks a patient unless mName already carries a patient id tag, loadAccounts takes the first
 * account, and loadPayChannels shows or hides the two channel rows and sets their check boxes. The
 * patient id lives as the tag of mName, and hasAccount, the row visibilities and the two check
 * boxes are the shared state that updateConfirmState reads to enable the confirm button. Confirm
 * sends a pre-charge request on the chosen channel and hands the reply to the matching pay SDK,
 * while pollPayStatus and onPayFinished turn an order status into a toast or the bill detail page.
 */
package com.melmebex.huiyi.recharge.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.LoginStateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.pay.alipay.AliPay;
import com.melmebex.huiyi.common.pay.alipay.PayInfo;
import com.melmebex.huiyi.common.pay.wxpay.WXPay;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.LoadingDialog2;
import com.ralvolin.android.utils.ToastUtils;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.ui.activity.BillDetailActivity;
import com.melmebex.huiyi.recharge.entity.AccountData;
import com.melmebex.huiyi.recharge.entity.AliPreChargeData;
import com.melmebex.huiyi.recharge.entity.BalanceData;
import com.melmebex.huiyi.recharge.entity.CheckStatusData;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.melmebex.huiyi.recharge.entity.PayTypeData;
import com.melmebex.huiyi.recharge.entity.WeiXinPayInfo;
import com.melmebex.huiyi.recharge.entity.WeiXinPreChargeData;
import com.melmebex.huiyi.recharge.ui.adapter.AccountChoiceAdapter;
import com.melmebex.huiyi.recharge.ui.adapter.PatientChoiceAdapter;
import com.melmebex.huiyi.recharge.widget.BaseChoiceDialog;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */
@Router(stringParams = "corpId", value = "recharge")
public class RechargeActivity extends AppBarActivity {

    /**
     * Fragment-manager tags under which the account and patient choice dialogs are shown.
     */
    public static final String ACCOUNT_CHOICE_TAG = "AccountChoice";
    public static final String PATIENT_CHOICE_TAG = "PatientChoice";

    /**
     * Pay result codes compared in showPayError; the fail, cancel and net-error codes each pick a
     * toast there.
     */
    private final static String ALI_PAY_SUCCESS_CODE = "9000";
    private final static String ALI_PAY_FAIL_CODE = "4000";
    private final static String ALI_PAY_CANCEL_CODE = "6001";
    private final static String ALI_PAY_NET_ERROR_CODE = "6002";

    /**
     * Order status strings from the pay-status check. pollPayStatus keeps polling while the status
     * equals STATUS_PROCESSING, onPayFinished treats only PAY_SUCCESS_CODE as success, and
     * showPayError maps STATUS_FAIL and STATUS_CANCEL to the same toasts as their Ali
     * counterparts.
     */
    private final static String STATUS_NONE = "0";
    private final static String STATUS_FAIL = "-1";//支付失败
    private final static String STATUS_CANCEL = "-2";//取消支付
    private final static String STATUS_PROCESSING = "101";//处理中
    private final static String STATUS_OK = "200";
    private final static String RESULT_CODE_201 = "201";
    private final static String RESULT_CODE_202 = "202";
    private final static String RESULT_CODE_203 = "203";
    private final static String PAY_SUCCESS_CODE = "300";//充值金额到账
    private final static String RESULT_CODE_301 = "301";
    private final static String RESULT_CODE_400 = "400";
    private final static String RESULT_CODE_500 = "500";
    private final static String RESULT_CODE_501 = "501";
    private final static String RESULT_CODE_605 = "605";
    private final static String RESULT_CODE_606 = "606";

    @BindView(R.id.recharge_account_select)
    View mAccountSelect;
    @BindView(R.id.recharge_name_select)
    View mNameSelect;
    @BindView(R.id.recharge_delete)
    ImageView mDelete;
    @BindView(R.id.recharge_name)
    TextView mName;
    @BindView(R.id.recharge_account)
    TextView mAccount;
    @BindView(R.id.recharge_money)
    EditText mMoney;
    @BindView(R.id.recharge_pay_weixin_cb)
    CheckBox mWeiXin;
    @BindView(R.id.recharge_pay_zfb_cb)
    CheckBox mZFB;
    @BindView(R.id.recharge_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.recharge_confirm)
    TextView mConfirm;
    @BindView(R.id.recharge_balance)
    TextView mBalance;
    @BindView(R.id.recharge_notice)
    TextView mNotice;
    @BindView(R.id.recharge_pay_zfb)
    View mPayZFB;
    @BindView(R.id.recharge_pay_weixin)
    View mPayWeiXin;
    @BindView(R.id.recharge_name_more)
    TextView mNameMore;
    @BindView(R.id.recharge_account_more)
    TextView mAccountMore;
    /**
     * Each dialog is created on first use and then reused; every opening gives it a fresh adapter
     * and list.
     */
    private BaseChoiceDialog<PatientChoiceAdapter> patientDialog;
    private BaseChoiceDialog<AccountChoiceAdapter> accountDialog;
    /**
     * Read from the intent extra in initViews and sent with every RemoteApi call here except
     * getAccounts, and with the bill detail page.
     */
    private String corpId;

    /**
     * Sent unchanged with the pay-type and pre-charge requests; nothing in this class changes it.
     */
    private int businessType = 1;
    /**
     * Channel used by the confirm button. The Ali check box listener sets it to 1 when checked and
     * 2 when unchecked, and only PAY_TYPE_ALI or PAY_TYPE_WEIXIN start a payment.
     */
    private int payChannel = PAY_TYPE_ALI;
    private final static int PAY_TYPE_ALI = 1;
    private final static int PAY_TYPE_WEIXIN = 2;
    /**
     * True once an account has been shown for the current patient. refreshPatientData clears it
     * first, and updateConfirmState keeps the confirm button disabled while it is false.
     */
    private boolean hasAccount;
    /**
     * Set by onUserDataChanged when the token or phone number changes, and consumed in onResume to
     * reload once.
     */
    private boolean needRefresh;

    /**
     * 处理充值错误码
     *
     * @param retCode 错误码
     */
    final void showPayError(String retCode) {
        // equals is called on the constants, so a null code falls through every branch; any code
        // not listed here, success included, shows nothing.
        if (ALI_PAY_FAIL_CODE.equals(retCode) || STATUS_FAIL.equals(retCode)) {
            ToastUtils.show(this, getString(R.string.pay_fail), Toast.LENGTH_LONG, false);
        } else if (ALI_PAY_CANCEL_CODE.equals(retCode) || STATUS_CANCEL.equals(retCode)) {
            ToastUtils.show(this, getString(R.string.pay_cancel), Toast.LENGTH_LONG, false);
        } else if (ALI_PAY_NET_ERROR_CODE.equals(retCode)) {
            ToastUtils.show(this, getString(R.string.pay_net_error), Toast.LENGTH_LONG, false);
        }
    }

    /**
     * Only PAY_SUCCESS_CODE stays on this screen with a success toast. Any other status, a failure
     * included, opens the order's bill page and closes this activity, so the user lands on the
     * recorded result.
     */
    private void onPayFinished(String status, String orderId) {
        if (PAY_SUCCESS_CODE.equals(status)) {
            ToastUtils.show(this, getString(R.string.pay_success), Toast.LENGTH_LONG, true);
        } else {
            // With no billDetail web address in the config the native bill screen is used, which
            // needs orderId to parse as a decimal long.
            String webBillDetail = UrlConfig.current().getNativeValue("billDetail");
            if (TextUtils.isEmpty(webBillDetail)) {
                BillDetailActivity.lauch(this, corpId, Long.parseLong(orderId));
            } else {
                // Otherwise the page URL gets the order id, corp id and an spm tag appended before
                // it opens in the in-app browser.
                String url = UrlUtils.appendIdCorpParams(webBillDetail, orderId, corpId);
                url = UrlUtils.appendSpmParam(url, "android.reCharge");
                BroswerActivity.launch(RechargeActivity.this, url);
            }
            finish();
        }
    }

    /**
     * Fetches the patient's accounts and always takes the first one as the default. The emitted
     * Boolean is false when there is none and otherwise comes from loadPayChannels; the UI writes
     * run inside flatMap, on whatever thread delivers the account list.
     */
    private Observable<Boolean> loadAccounts(String patientId) {
        return RemoteApi.getAccounts(patientId).flatMap(new Function<List<AccountData>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(final List<AccountData> accounts) {
                // Stops the pull-to-refresh spinner as soon as any reply arrives, whether or not
                // it holds accounts.
                mRefresh.finishRefresh();
                if (accounts != null && !accounts.isEmpty()) {
                    AccountData defaultAccount = accounts.get(0);
                    showAccountName(defaultAccount);
                    // The flag decides the load path. Without detail the balance comes from this
                    // list entry and loadPayChannels(true, ...) fetches only pay types; with
                    // detail it passes false, so the balance is fetched alongside them.
                    final boolean hasDetail = defaultAccount.isHasDetail();
                    hasAccount = true;
                    // Balance is in cents, e.g. 12345 shows as 123.45; multiplying by 1.0 first
                    // keeps the division in floating point.
                    if (!hasDetail) showBalance(defaultAccount.getBalance() * 1.0 / 100);
                    return loadPayChannels(!hasDetail, String.valueOf(defaultAccount.getPatientId()), String.valueOf(defaultAccount.getId()));
                } else {
                    // With no account the balance, account name and both channel rows are cleared,
                    // so updateConfirmState stops at the missing channels.
                    hasAccount = false;
                    mBalance.setText("");
                    mAccount.setText("");
                    mPayZFB.setVisibility(View.GONE);
                    mPayWeiXin.setVisibility(View.GONE);

                    return Observable.just(Boolean.FALSE);
                }
            }
        });
    }

    /**
     * Full reload used at start, on pull-to-refresh and on resume after a login change. hasAccount
     * is reset before the request, so any check made while loading sees no account.
     */
    private void refreshPatientData() {
        hasAccount = false;
        loadPatientAccounts()
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<Boolean>(RechargeActivity.this,
                        new LoadingDialog2(this, R.mipmap.dialog_circle, getString(R.string.net_loading), true).getDialog()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Recomputes the confirm button after the chain has updated the name,
                        // account and channel rows.
                        updateConfirmState();
                    }
                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first; an ApiException whose message marks the user
                        // as logged out then opens the login screen with the right-in transition.
                        super.onError(t);
                        if (t instanceof ApiException) {
                            String message = t.getMessage();
                            if (LoginStateUtils.isNotLoggedIn(message)) {
                                LoginWayActivity.Companion.launch(RechargeActivity.this, "right-in");
                            }
                        }
                    }
                });

    }

    /**
     * Both the shown patient name and its id tag must be present before accounts are fetched;
     * otherwise a short toast asks the user to pick a patient first.
     */
    private void showAccountChoice() {
        final String selectedPatientName = mName.getText().toString().trim();
        final String patientId = String.valueOf(mName.getTag());
        if (!TextUtils.isEmpty(selectedPatientName) && !TextUtils.isEmpty(patientId)) {
            RemoteApi.getAccounts(patientId)
                    .compose(this.<List<AccountData>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<List<AccountData>>() {
                        @Override
                        public void accept(List<AccountData> accounts) throws Exception {
                            // The dialog is built once with a title and an empty-state layout in
                            // its arguments, and later openings reuse it.
                            if (accountDialog == null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TITLE", "选择需要操作的充值账户");
                                bundle.putInt("EMPTY_RES_ID", R.layout.empty_account_choice);
                                accountDialog = BaseChoiceDialog.newInstanceWithArguments(bundle);

                            }
                            // Each opening installs a new adapter and listener, shows the dialog,
                            // and only then fills the adapter with the fetched list.
                            AccountChoiceAdapter adapter = new AccountChoiceAdapter();
                            adapter.setOnAccountItemClickListener(new AccountChoiceAdapter.OnAccountItemClickListener() {
                                @Override
                                public void onItemClick(AccountData data) {
                                    // Picking an account repeats the default-account steps of
                                    // loadAccounts for the chosen entry, then loads the channels,
                                    // and the balance when the account has detail, under its own
                                    // loading dialog.
                                    final String patientId = String.valueOf(data.getPatientId());
                                    final String accountId = String.valueOf(data.getId());
                                    accountDialog.dismiss();
                                    showAccountName(data);
                                    final boolean hasDetail = data.isHasDetail();
                                    hasAccount = true;
                                    if (!hasDetail) showBalance(data.getBalance() * 1.0 / 100);
                                    loadPayChannels(!hasDetail, patientId, accountId)
                                            .compose(RechargeActivity.this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(new RechargeCompleteSubscriber(
                                                    RechargeActivity.this, RechargeActivity.this,
                                                    new LoadingDialog2(RechargeActivity.this,
                                                            R.mipmap.dialog_circle,
                                                            getString(R.string.net_loading),
                                                            true).getDialog()));
                                }
                            });
                            accountDialog.setAdapter(adapter);
                            accountDialog.show(getSupportFragmentManager(), ACCOUNT_CHOICE_TAG);
                            accountDialog.getAdapter().setNewData(accounts);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request only shows the throwable's message; the dialog is
                            // not opened.
                            Toast.makeText(RechargeActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(RechargeActivity.this, "请选择就诊人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the corp's patients on every opening and lists them in the patient dialog; a pick
     * stores the name and id on mName and reloads that patient's accounts.
     */
    private void showPatientChoice() {
        RemoteApi.getPatients(corpId)
                .compose(this.<List<PatientData>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<PatientData>>() {
                    @Override
                    public void accept(List<PatientData> patients) throws Exception {
                        if (patientDialog == null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE", "选择需要操作的就诊人");
                            bundle.putInt("EMPTY_RES_ID", R.layout.empty_patient_choice);
                            patientDialog = BaseChoiceDialog.newInstanceWithArguments(bundle);
                        }
                        PatientChoiceAdapter adapter = new PatientChoiceAdapter();
                        adapter.setOnPatientItemClickListener(new PatientChoiceAdapter.OnPatientItemClickListener() {
                            @Override
                            public void onItemClick(PatientData patient, int which) {
                                String patientId = String.valueOf(patient.getId());
                                patientDialog.dismiss();
                                // Setting the text fires the mName watcher, which reruns
                                // updateConfirmState before the new accounts have loaded.
                                mName.setText(patient.getPatientName());
                                // The tag is where the selected patient id is kept;
                                // loadPatientAccounts, showAccountChoice and the confirm button
                                // all read it back.
                                mName.setTag(patientId);
                                loadAccounts(patientId)
                                        .subscribe(new RechargeSubscriber(RechargeActivity.this, RechargeActivity.this,
                                                new LoadingDialog2(RechargeActivity.this,
                                                        R.mipmap.dialog_circle,
                                                        getString(R.string.net_loading),
                                                        true).getDialog()));
                            }
                        });
                        patientDialog.setAdapter(adapter);
                        patientDialog.show(getSupportFragmentManager(), PATIENT_CHOICE_TAG);
                        patientDialog.getAdapter().setNewData(patients);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors show the message and print the stack trace; the dialog stays
                        // closed.
                        Toast.makeText(RechargeActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A true first argument means the caller already showed the balance, so only pay types are
     * fetched; false zips getBalance and getPayTypes so both replies are applied together. Either
     * way the emitted Boolean is false only when a reply is null, and in that case both channel
     * rows are hidden.
     */
    private Observable<Boolean> loadPayChannels(boolean patientChanged, final String patientId,
                                        final String accountId) {
        if (patientChanged) {
            return RemoteApi.getPayTypes(corpId, patientId, businessType)
                    .map(new Function<PayTypeData, Boolean>() {
                        @Override
                        public Boolean apply(PayTypeData payTypeData) {
                            if (payTypeData == null) {
                                mPayZFB.setVisibility(View.GONE);
                                mPayWeiXin.setVisibility(View.GONE);

                                return false;
                            } else {
                                // getAliPay and getWxPay are dereferenced directly, so the
                                // pay-type reply must carry both entries.
                                final boolean aliPayStatus = payTypeData.getAliPay().isStatus();
                                final boolean wxPayStatus = payTypeData.getWxPay().isStatus();

                                // Ali is preferred: it is checked whenever enabled, and WeiXin is
                                // checked only when Ali is off. E.g. both enabled leaves Ali
                                // checked and WeiXin unchecked, while only WeiXin enabled checks
                                // WeiXin.
                                if (aliPayStatus) {
                                    mZFB.setChecked(true);
                                    mPayZFB.setVisibility(View.VISIBLE);
                                } else {
                                    mPayZFB.setVisibility(View.GONE);
                                }
                                if (wxPayStatus) {
                                    mWeiXin.setChecked(!aliPayStatus);
                                    mPayWeiXin.setVisibility(View.VISIBLE);
                                } else {
                                    mPayWeiXin.setVisibility(View.GONE);
                                }
                                return true;
                            }
                        }
                    });
        }
        // zip pairs one reply from each request before the function runs; if either request
        // errors, the combined observable errors.
        return Observable.zip(RemoteApi.getBalance(corpId, accountId), RemoteApi.getPayTypes(corpId, patientId, businessType),
                new BiFunction<BalanceData, PayTypeData, Boolean>() {
                    @Override
                    public Boolean apply(BalanceData balanceData, final PayTypeData payTypeData) {
                        if (balanceData == null || payTypeData == null) {
                            mPayZFB.setVisibility(View.GONE);
                            mPayWeiXin.setVisibility(View.GONE);

                            return false;
                        } else {
                            // Here the balance comes from the dedicated balance reply rather than
                            // from the account list entry.
                            showBalance(balanceData.getBalance() * 1.0 / 100);
                            final boolean aliPayStatus = payTypeData.getAliPay().isStatus();
                            final boolean wxPayStatus = payTypeData.getWxPay().isStatus();

                            if (aliPayStatus) {
                                mZFB.setChecked(true);
                                mPayZFB.setVisibility(View.VISIBLE);
                            } else {
                                mPayZFB.setVisibility(View.GONE);
                            }
                            if (wxPayStatus) {
                                mWeiXin.setChecked(!aliPayStatus);
                                mPayWeiXin.setVisibility(View.VISIBLE);
                            } else {
                                mPayWeiXin.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order, and the first failing one sets its notice and disables the
     * button: patient name, amount of at least 0.01, at least one visible channel row, a checked
     * channel box, then an account. Only when all pass is the notice cleared and the button
     * enabled.
     */
    final void updateConfirmState() {
        String name = mName.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            mNotice.setText(getString(R.string.notice_patient_empty));
            mConfirm.setEnabled(false);
        } else {
            String money = mMoney.getText().toString().trim();
            // The input filter keeps the text numeric with at most two decimals, so 0.00 fails
            // this check and 0.01 is the smallest amount that passes.
            if (TextUtils.isEmpty(money) || Float.parseFloat(money) < 0.01f) {
                mNotice.setText(getString(R.string.notice_money_empty));
                mConfirm.setEnabled(false);
            } else {
                if (mPayWeiXin.getVisibility() == View.GONE && mPayZFB.getVisibility() == View.GONE) {
                    mNotice.setText(getString(R.string.notice_pay_type_error));
                    mConfirm.setEnabled(false);
                } else {
                    // Either box being checked passes this step.
                    boolean checkedWX = mZFB.isChecked();
                    boolean checkedZFB = mWeiXin.isChecked();
                    if (!checkedWX && !checkedZFB) {
                        mNotice.setText(getString(R.string.notice_pay_type_empty));
                        mConfirm.setEnabled(false);
                    } else if (!hasAccount) {
                        mNotice.setText(getString(R.string.notice_card_empty));
                        mConfirm.setEnabled(false);
                    } else {
                        mNotice.setText("");
                        mConfirm.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Checks the order once, and while the server reports STATUS_PROCESSING it re-queries every
     * second until another status arrives. Only that final status reaches onNext, and binding to
     * DESTROY stops the polling when the screen goes away.
     */
    final void pollPayStatus(final String orderId) {
        RemoteApi.checkPayStatus(corpId, orderId)
                .flatMap(new Function<CheckStatusData, Observable<CheckStatusData>>() {
                    @Override
                    public Observable<CheckStatusData> apply(CheckStatusData checkStatusData) {
                        if (STATUS_PROCESSING.equals(checkStatusData.getStatus())) {
                            // interval ticks on its default computation scheduler, and observeOn
                            // moves each follow-up status request to the io scheduler.
                            return Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Function<Long, Observable<CheckStatusData>>() {
                                        @Override
                                        public Observable<CheckStatusData> apply(Long aLong) {
                                            return RemoteApi.checkPayStatus(corpId, orderId);
                                        }
                                    })
                                .takeUntil(new Predicate<CheckStatusData>() {
                                    @Override
                                    public boolean test(CheckStatusData data) {
                                        return !STATUS_PROCESSING.equals(data.getStatus());
                                    }
                                });
                        }
                        return Observable.just(checkStatusData);
                    }
                })
                .compose(this.<CheckStatusData>bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<CheckStatusData>() {
                    @Override
                    public boolean test(CheckStatusData data) {
                        return !STATUS_PROCESSING.equals(data.getStatus());
                    }
                })
                .subscribe(new ProgressSubscriber<CheckStatusData>(RechargeActivity.this,
                        new LoadingDialog2(this, R.mipmap.dialog_circle, getString(R.string.net_apying), true).getDialog()) {

                    @Override
                    public void onNext(CheckStatusData checkStatusData) {
                        String status = checkStatusData.getStatus();
                        // Hands the final status to onPayFinished, which either toasts success or
                        // opens the bill page.
                        onPayFinished(status, orderId);
                    }

                    @Override
                    public void onError(Throwable t) {
                    // Any failure while polling falls back to the bill page and closes the screen,
                    // the same as a non-success status.
                    super.onError(t);
                        String webBillDetail = UrlConfig.current().getNativeValue("billDetail");
                        if (TextUtils.isEmpty(webBillDetail)) {
                            BillDetailActivity.lauch(RechargeActivity.this, corpId, Long.parseLong(orderId));
                        } else {
                            String url = UrlUtils.appendIdCorpParams(webBillDetail, orderId, corpId);
                            url = UrlUtils.appendSpmParam(url, "android.reCharge");
                            BroswerActivity.launch(RechargeActivity.this, url);
                        }
                        finish();
                    }
                });
    }

    /**
     * 显示文字提示
     *
     * @param tips 文字提示
     */
    final void showToast(String tips) {
        ToastUtils.show(this, tips, Toast.LENGTH_SHORT, false);
    }

    /**
     * Returns the index of the first patient flagged default, or 0 when none is flagged or the
     * list is null; e.g. flags false, true, true give 1.
     */
    private int findDefaultPatientIndex(List<PatientData> patientList) {
        if (patientList == null) return 0;
        for (int i = 0, size = patientList.size(); i < size; i++) {
            if (patientList.get(i).isDef()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only without a stored patient tag does it fetch patients and pick the default one; with a
     * tag it reloads accounts for that patient, so a refresh keeps the user's current choice.
     */
    private Observable<Boolean> loadPatientAccounts() {
        if (mName.getTag() == null) {
            return RemoteApi.getPatients(corpId)
                    .flatMap(new Function<List<PatientData>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> apply(List<PatientData> patients) {
                            mRefresh.finishRefresh();
                            // With no patients every field and the tag are cleared, so the next
                            // load fetches the patient list again.
                            if (patients == null || patients.isEmpty()) {
                                hasAccount = false;
                                mName.setTag(null);
                                mBalance.setText("");
                                mAccount.setText("");
                                mPayZFB.setVisibility(View.GONE);
                                mPayWeiXin.setVisibility(View.GONE);
                                mName.setText("");

                                return Observable.just(Boolean.FALSE);
                            } else {
                                PatientData defaultPatient = patients.get(findDefaultPatientIndex(patients));
                                String patientId = String.valueOf(defaultPatient.getId());
                                mName.setText(defaultPatient.getPatientName());
                                mName.setTag(patientId);
                                return loadAccounts(patientId);
                            }
                        }
                    });
        } else {
            return loadAccounts(String.valueOf(mName.getTag()));
        }
    }

    /**
     * 展示卡名
     *
     * @param accountData 账户对象
     */
    private void showAccountName(AccountData accountData) {
        // The text is the card name followed by the masked card number from AccountChoiceAdapter;
        // if it contains an opening parenthesis, everything from the first one onward is drawn at
        // 75% size.
        String name = accountData.getCardName().concat(AccountChoiceAdapter.maskCardNo(accountData.getCardNo()));
        SpannableString spannableName = new SpannableString(name);
        if (name.contains("(")) {
            spannableName.setSpan(new RelativeSizeSpan(0.75f), name.indexOf("("), name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mAccount.setText(spannableName);
    }

    /**
     * Formats to two decimals after a one-character leading symbol, and shrinks the symbol and the
     * part from the dot onward to 75%; e.g. 123.45 keeps 123 at full size.
     */
    private void showBalance(double balance) {
        String label = String.format(Locale.getDefault(), "\uffe5%.2f", balance);
        SpannableString spannableLabel = new SpannableString(label);
        spannableLabel.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // the default locale may use another decimal separator
        int dotIndex = label.indexOf(".");
        if (dotIndex >= 0) {
            spannableLabel.setSpan(new RelativeSizeSpan(0.75f), dotIndex, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mBalance.setText(spannableLabel);
    }

    /**
     * Starts this screen with the corp id as the corpId extra that initViews reads, then applies
     * the right-in transition to the calling activity.
     */
    public static void launch(Activity activity, String corpId) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("corpId", corpId);

        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadInitialData() {
        // The first load goes through the same path as pull-to-refresh.
        refreshPatientData();
    }

    @Override
    protected void onPause() {
        // Reports the page view with resumeTime as its entry time before the activity pauses.
        SpmReports.timedReport().setPageId("android.recharge").setEnterTime(resumeTime).report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A token or phone change seen while away triggers one reload on return, and the flag is
        // cleared once that reload has started.
        if (needRefresh) {
            refreshPatientData();
            needRefresh = false;
        }
    }

    /**
     * Runs on the main thread through EventBus and only marks the flag, so the reload waits until
     * the screen resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(EventMessages.TagArrayHolder holder) {
        if (holder.contains("token") || holder.contains("phoneNumber")) {
            needRefresh = true;
        }
    }

    @Override
    protected void initViews() {
        // Filled from the extra set by launch or by the router's corpId string parameter.
        corpId = getIntent().getStringExtra("corpId");

        setTitle("充值");
        mToolbar.setRightVisible(View.INVISIBLE);

        // Both more-arrow labels use glyphs from the bundled icon font asset.
        Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        mNameMore.setTypeface(iconfont);
        mAccountMore.setTypeface(iconfont);
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshPatientData();
            }
        });
        // Taps on the patient row are reported under their spm id and ignored when isFastClick
        // reports a rapid repeat.
        SpmReports.clickReport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) return;
                showPatientChoice();
            }
        }).setSpm("android.recharge.head.name").bindTo(mNameSelect);
        SpmReports.clickReport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) return;
                showAccountChoice();
            }
        }).setSpm("android.recharge.head.account").bindTo(mAccountSelect);
        // The two boxes act as a radio pair, and only this listener updates payChannel, so the
        // channel follows the Ali box. E.g. checking WeiXin unchecks Ali, whose listener then sets
        // payChannel to 2; setChecked fires no listener when the state is unchanged, so the pair
        // does not loop.
        mZFB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payChannel = isChecked ? 1 : 2;
                mWeiXin.setChecked(!isChecked);
            }
        });
        mWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mZFB.setChecked(!isChecked);
            }
        });
        // Tapping a channel row checks its box, which in turn unchecks the other one.
        SpmReports.clickReport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) return;
                mZFB.setChecked(true);
            }
        }).setSpm("android.recharge.center.ali").bindTo(mPayZFB);
        SpmReports.clickReport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isFastClick()) return;
                mWeiXin.setChecked(true);
            }
        }).setSpm("android.recharge.center.weixin").bindTo(mPayWeiXin);
        // Clearing the amount fires the money watcher, which disables confirm.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoney.setText("");
            }
        });
        // Any change to the shown patient name rechecks the confirm button.
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The filter sees the existing text and the insertion. A leading dot becomes 0., a second
        // character after a lone leading 0 is rejected unless it is a dot, and nothing more is
        // accepted once two digits follow the dot. E.g. typing . on empty gives 0., typing 5 after
        // 0 is dropped, and any character after 1.25 is dropped, while deletions still work
        // because their source is empty.
        mMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                String old = dest.toString();
                if (source.equals(".") && old.length() == 0) {
                    return "0.";
                } else if (old.startsWith("0") && !source.equals(".") && old.length() == 1) {
                    return "";
                } else if (old.contains(".") && old.substring(old.indexOf(".")).length() == 3) {
                    return "";
                }
                return null;
            }
        }});
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = mName.getText().toString();
                if (TextUtils.isEmpty(name.trim())) {
                    mNotice.setText(getString(R.string.notice_patient_empty));
                    mConfirm.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(s) || Float.parseFloat(s.toString()) < 0.01f) {
                        mNotice.setText(getString(R.string.notice_money_empty));
                        mConfirm.setEnabled(false);
                    } else {
                        if (mPayWeiXin.getVisibility() == View.GONE && mPayZFB.getVisibility() == View.GONE) {
                            mNotice.setText(getString(R.string.notice_pay_type_error));
                            mConfirm.setEnabled(false);
                        } else {
                            boolean checkedWX = mZFB.isChecked();
                            boolean checkedZFB = mWeiXin.isChecked();
                            if (!checkedWX && !checkedZFB) {
                                mNotice.setText(getString(R.string.notice_pay_type_empty));
                                mConfirm.setEnabled(false);
                            } else if (!hasAccount) {
                                mNotice.setText(getString(R.string.notice_card_empty));
                                mConfirm.setEnabled(false);
                            } else {
                                mNotice.setText("");
                                mConfirm.setEnabled(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        SpmReports.clickReport()
                .setSpm("android.charge.bottom.confirm")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The patient id comes from the tag set when the patient was loaded or
                        // picked.
                        final String patientId = String.valueOf(mName.getTag());
                        // The amount goes to the server in cents, rounded to an int, e.g. "12.5"
                        // becomes 1250. The confirm button is enabled only after the text parses
                        // to at least 0.01, so parseFloat has a number here.
                        final String money = String.valueOf(Math.round(Float.parseFloat(mMoney.getText().toString().trim()) * 100));
                        // Only the Ali and WeiXin values start a request; any other value does
                        // nothing.
                        if (payChannel == PAY_TYPE_ALI) {
                            RemoteApi.aliPreCharge(corpId, patientId, money, businessType, payChannel)
                                    .subscribe(new Consumer<AliPreChargeData>() {
                                        @Override
                                        public void accept(AliPreChargeData aliPreChargeData) throws Exception {
                                            // The server returns total_fee in cents, and it is
                                            // divided by 100 before the order goes to AliPay; e.g.
                                            // 1250 becomes 12.5.
                                            PayInfo orderInfo = aliPreChargeData.getData();
                                            double totalFee = orderInfo.getTotal_fee();
                                            totalFee /= 100;
                                            orderInfo.setTotal_fee(totalFee);
                                            AliPay.getInstance().startPay(RechargeActivity.this, orderInfo,
                                                    new AliPayCallBack(RechargeActivity.this, aliPreChargeData));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Any pre-charge failure shows the network-error
                                            // toast, whatever its cause.
                                            showPayError(ALI_PAY_NET_ERROR_CODE);
                                        }
                                    });
                        } else if (payChannel == PAY_TYPE_WEIXIN) {
                            RemoteApi.weiXinPreCharge(corpId, patientId, money, businessType, payChannel)
                                    .subscribe(new Consumer<WeiXinPreChargeData>() {
                                        @Override
                                        public void accept(final WeiXinPreChargeData weiXinPreChargeData) throws Exception {
                                            // The pay request is built from the server's prepay
                                            // reply plus the fixed package value Sign=WXPay.
                                            PayReq request = new PayReq();
                                            WeiXinPayInfo payInfo = weiXinPreChargeData.getData();
                                            request.appId = payInfo.getAppid();
                                            request.partnerId = payInfo.getPartner();
                                            request.prepayId = payInfo.getPrepayId();
                                            request.packageValue = "Sign=WXPay";
                                            request.timeStamp = payInfo.getTimeStamp();
                                            request.nonceStr = payInfo.getNonceStr();
                                            AppConfig appConfig = AppConfig.getInstance();
                                            // The app id from this order is stored in AppConfig
                                            // before the payment starts.
                                            appConfig.setWxAppId(request.appId);
                                            WXPay.getInstance(RechargeActivity.this).startPay(request,
                                                    new WeiXinPayCallBack(RechargeActivity.this, weiXinPreChargeData));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            showPayError(ALI_PAY_NET_ERROR_CODE);
                                        }
                                    });
                        }
                    }

                })
                .bindTo(mConfirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

}
