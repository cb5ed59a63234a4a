/*
 * Runs the login entry screen, which offers WeChat, Alipay and phone login plus registration.
 * WeChat and Alipay login are gated on the agreement checkbox and installed apps. Token work goes
 * to an AuthContract.AuthPresenter, which reports back through the AuthView callbacks. The screen
 * finishes with RESULT_OK either on loginSuccess or when any activity it started returns
 * RESULT_OK, so callers see one result whatever path was taken. A static isOpen flag is shared
 * across the process: each Companion launch helper raises it and onDestroy clears it.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BaseMvpActivity;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.api.entity.LoginLogoData;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.login.ui.activity.login.presenter.AuthContract;
import com.melmebex.huiyi.login.ui.activity.verifyphone.VerifyPhoneActivity;
import com.ralvolin.android.utils.UiUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 登录入口
 */
public final class LoginWayActivity extends BaseMvpActivity<AuthContract.AuthPresenter> implements AuthContract.AuthView {

    @NotNull
    public static final String BIND_TYPE_ALIPAY = "alipay";

    @NotNull
    public static final String BIND_TYPE_WX = "wx";
    /**
     * Request code for the phone login screen; onActivityResult ignores it and reacts only to the
     * result code.
     */
    public static final int REQEUST_CODE_LOGIN_PHONE = 100;
    /**
     * Passed to VerifyPhoneActivity by both bind paths.
     */
    public static final int REQUEST_CODE_BIND_PHONE_NUM = 251;
    /**
     * Process-wide flag, true from the moment a Companion launcher runs until onDestroy, readable
     * through Companion.isShowing or getIS_OPEN.
     */
    private static boolean isOpen = false;
    /**
     * Copied from the launch intent in initBundleData; stays null when the extra is absent, and
     * playCloseAnim then skips the transition.
     */
    private String animationType;
    /**
     * Created on first lookup, maps a view id to the view it resolved to.
     */
    private HashMap cachedViews;
    /**
     * Wraps the help dialog so it is built only on the first tap of the help item and reused
     * afterwards.
     */
    private final Lazy helpDialogLazy;

    /**
     * Launch helpers; each sets isOpen before starting the activity, so isShowing already returns
     * true before this screen's onCreate runs.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isShowing() {
            return LoginWayActivity.isOpen;
        }

        public final void setIsOpen(boolean open) {
            LoginWayActivity.isOpen = open;
        }

        public final void launch(@NotNull Activity activity, @NotNull String animation) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(activity, LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            activity.startActivity(intent);
            UiUtils.applyTransition(animation, activity);
        }

        /**
         * The caller's onActivityResult receives requestCode with RESULT_OK after a successful
         * login, because this screen calls setResult before finishing.
         */
        public final void launchForResult(@NotNull Activity activity, @NotNull String animation, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(activity, LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            activity.startActivityForResult(intent, requestCode);
            UiUtils.applyTransition(animation, activity);
        }

        /**
         * The fragment must be attached: getActivity() supplies both the intent context and the
         * transition target.
         */
        public final void launchFromFragment(@NotNull Fragment fragment, @NotNull String animation) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(fragment.getActivity(), LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            fragment.startActivity(intent);
            UiUtils.applyTransition(animation, fragment.getActivity());
        }

        public final void launchForResult(@NotNull Fragment fragment, @NotNull String animation, int requestCode) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(fragment.getActivity(), LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            fragment.startActivityForResult(intent, requestCode);
            UiUtils.applyTransition(animation, fragment.getActivity());
        }

        @JvmStatic
        public static void staticInit() {
        }
    }

    /**
     * Only registers the lazy initializer; no dialog is built here.
     */
    public LoginWayActivity() {
        // Lazily builds the help dialog that offers to dial the service number
        final class HelpDialogInitializer extends Lambda<CustomDialog> implements Function0<CustomDialog> {
            @Override
            public final CustomDialog invoke() {
                return new CustomDialog.Builder(LoginWayActivity.this).setTitleRes(R.string.help_phone_num)
                        .setMessageRes(R.string.help_duration)
                        .setNegativeButtonRes(R.string.cancel, DismissListener.INSTANCE)
                        .setPositiveButtonRes(R.string.help_call_service, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(@NotNull DialogInterface dialogInterface, int which) {
                        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                        // Removes dashes from the displayed help number before dialing, so "12-34"
                        // becomes tel:1234.
                        String number = LoginWayActivity.this.getText(R.string.help_phone_num)
                                .toString().replace("-", "");
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginWayActivity.this.startActivity(intent);
                    }
                }).create();
            }

            HelpDialogInitializer() {
                super(0);
            }
        }
        // LazyKt.lazy defaults to synchronized initialization, so the dialog is created at most
        // once.
        this.helpDialogLazy = LazyKt.lazy(new HelpDialogInitializer());
    }

    /**
     * Requests auth info from the presenter only when Alipay can be opened; otherwise a warning is
     * shown and no request is made.
     */
    private void loginWithAlipay() {
        if (UrlUtils.canOpenAlipay(this)) {
            getMPresenter().fetchAuthInfo();
            return;
        }
        String string = getString(R.string.not_install_alipay);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.not_install_alipay)");
        showWarnMessage(string);
    }

    /**
     * Sends a WeChat authorization request with scope snsapi_userinfo, or warns when WeChat is not
     * installed; the request is only sent out and nothing here waits for a reply.
     */
    private void clickWechat() {
        IWXAPI wxApi = HuiyiApplication.getInstance().mWxApi;
        Intrinsics.checkNotNullExpressionValue(wxApi, "HuiyiApplication.getInstance().mWxApi");
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            HuiyiApplication.getInstance().mWxApi.sendReq(req);
            return;
        }
        String string = getString(R.string.not_install_wechat);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.not_install_wechat)");
        showWarnMessage(string);
    }

    @NotNull
    @Override
    protected AuthContract.AuthPresenter createPresenter() {
        return new AuthContract.AuthPresenter(this);
    }

    /**
     * Replays the opening animation type on close; a screen started without the extra closes with
     * no custom transition.
     */
    @Override
    protected void playCloseAnim() {
        String anim = animationType;
        if (anim != null) {
            UiUtils.applyTransition(anim, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag only when this instance is destroyed, so the flag stays true
        // while the screen sits in the back stack.
        setIS_OPEN(false);
    }

    /**
     * Opens phone verification in bind mode with the Alipay identity fields; it passes 31, where
     * the WeChat path passes 30, and uses REQUEST_CODE_BIND_PHONE_NUM.
     */
    @Override
    public void bindPhoneAlipay(@NotNull LoginData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        VerifyPhoneActivity.Companion verifyPhone = VerifyPhoneActivity.Companion;
        String appId = data.getAppId();
        Intrinsics.checkNotNullExpressionValue(appId, "data.appId");
        String openid = data.getOpenid();
        Intrinsics.checkNotNullExpressionValue(openid, "data.openid");
        String openUnionid = data.getOpenUnionid();
        Intrinsics.checkNotNullExpressionValue(openUnionid, "data.openUnionid");
        // Each identity field is asserted non-null first, so a response missing any of them throws
        // before the verification screen starts.
        verifyPhone.startForBind(this, 31, appId, openid, openUnionid, REQUEST_CODE_BIND_PHONE_NUM);
    }

    @Override
    public void bindPhoneWeChat(@NotNull LoginData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        VerifyPhoneActivity.Companion verifyPhone = VerifyPhoneActivity.Companion;
        String appId = data.getAppId();
        Intrinsics.checkNotNullExpressionValue(appId, "data.appId");
        String openid = data.getOpenid();
        Intrinsics.checkNotNullExpressionValue(openid, "data.openid");
        String openUnionid = data.getOpenUnionid();
        Intrinsics.checkNotNullExpressionValue(openUnionid, "data.openUnionid");
        verifyPhone.startForBind(this, 30, appId, openid, openUnionid, REQUEST_CODE_BIND_PHONE_NUM);
    }

    /**
     * EventBus subscriber; POSTING runs it on the posting thread, and priority 51 places it ahead
     * of lower-priority subscribers for the same event.
     */
    @Subscribe(priority = 51, threadMode = ThreadMode.POSTING)
    public final void doWechatLogin(@NotNull EventMessages.PairEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Hands the whole event to the presenter without inspecting it.
        getMPresenter().loginWithWeChat(event);
    }

    @Override
    protected void initBundleData() {
        // Reads the extra set by every Companion launcher.
        this.animationType = getIntent().getStringExtra("animationType");
    }

    @Override
    public void getAuthInfoSuccess(@NotNull String authInfo) {
        Intrinsics.checkNotNullParameter(authInfo, "authInfo");
        getMPresenter().loginWithAlipay(authInfo, this);
    }

    /**
     * Asks the presenter for the logo; the answer arrives through setLogo or setDefaultLogo.
     */
    @Override
    protected void initData() {
        getMPresenter().loadLogo();
    }

    @Override
    public void loginFailed(@NotNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        showErrorMessage(msg);
    }

    @Override
    public void loginSuccess() {
        toast("登录成功");
        // RESULT_OK lets callers started through launchForResult know that login completed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Treats RESULT_OK from any child the same way: phone login (request 100), phone binding (251)
     * and registration all end this screen with RESULT_OK; other result codes leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void setupListeners() {
        // Labels the toolbar's right text as the register entry.
        TextView textView = (TextView) _$_findCachedViewById(R.id.toolBarRightText);
        Intrinsics.checkNotNullExpressionValue(textView, "toolBarRightText");
        textView.setText(getString(R.string.text_titlebar_right_register));
        ((TextView) _$_findCachedViewById(R.id.toolBarRightText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Debounces taps so a double tap does not open two screens.
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Starts phone verification with 10 and 103; onActivityResult closes this screen
                // if that flow returns RESULT_OK.
                VerifyPhoneActivity.Companion.start(LoginWayActivity.this, 10, 103);
                SpmReports.clickReport().setSpm(LoginWayActivity.this.pageName() + ".navgationBar.register").report();
            }
        });
        // The SPM helper binds the help view with a click listener that shows the lazily built
        // help dialog.
        SpmReports.clickReport().setSpm(pageName() + ".item.help").setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginWayActivity.this.getHelpDialog().show();
            }
        }).bind((TextView) _$_findCachedViewById(R.id.tvLoginHelp));
        ((LinearLayout) _$_findCachedViewById(R.id.llLoginWayWechat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                // WeChat login is allowed only after the agreement box is ticked; otherwise a
                // warning appears and the box gets a highlight background.
                CheckBox box = (CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement);
                Intrinsics.checkNotNullExpressionValue(box, "cbUserAgreement");
                if (!box.isChecked()) {
                    LoginWayActivity activity = LoginWayActivity.this;
                    String string = activity.getString(R.string.please_read_agreement);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_read_agreement)");
                    activity.showWarnMessage(string);
                    ((CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement))
                            .setBackgroundResource(R.drawable.checkbox_agreement_highlight);
                    return;
                }
                // The click report is sent only once the agreement check passes.
                SpmReports.clickReport().setSpm(LoginWayActivity.this.pageName() + ".item.wechatLogin").report();
                LoginWayActivity.this.clickWechat();
            }
        });
        // When the union id equals "3564" or "3541", both the Alipay and WeChat rows are hidden,
        // leaving phone login as the visible option.
        AppConfig instance = AppConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "AppConfig.getInstance()");
        if (Intrinsics.areEqual(instance.getUnionId(), "3564") || Intrinsics.areEqual(AppConfig.getInstance().getUnionId(), "3541")) {
            LinearLayout llLoginWayAlipay = (LinearLayout) _$_findCachedViewById(R.id.llLoginWayAlipay);
            Intrinsics.checkNotNullExpressionValue(llLoginWayAlipay, "llLoginWayAlipay");
            llLoginWayAlipay.setVisibility(View.GONE);
            LinearLayout llLoginWayWechat = (LinearLayout) _$_findCachedViewById(R.id.llLoginWayWechat);
            Intrinsics.checkNotNullExpressionValue(llLoginWayWechat, "llLoginWayWechat");
            llLoginWayWechat.setVisibility(View.GONE);
        }
        ((LinearLayout) _$_findCachedViewById(R.id.llLoginWayAlipay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                CheckBox box = (CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement);
                Intrinsics.checkNotNullExpressionValue(box, "cbUserAgreement");
                if (!box.isChecked()) {
                    LoginWayActivity activity = LoginWayActivity.this;
                    String string = activity.getString(R.string.please_read_agreement);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_read_agreement)");
                    activity.showWarnMessage(string);
                    ((CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement))
                            .setBackgroundResource(R.drawable.checkbox_agreement_highlight);
                    return;
                }
                SpmReports.clickReport().setSpm(LoginWayActivity.this.pageName() + ".item.alipayLogin").report();
                LoginWayActivity.this.loginWithAlipay();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tvPhoneLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                SpmReports.clickReport().setSpm(LoginWayActivity.this.pageName() + ".item.phoneLogin").report();
                // Phone login runs as a child screen, and its RESULT_OK propagates through
                // onActivityResult.
                LoginWayActivity.this.startActivityForResult(new Intent(LoginWayActivity.this, PhoneLoginActivity.class),
                        REQEUST_CODE_LOGIN_PHONE);
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tvUserAgreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Both document links get the union id appended if it is missing before opening in
                // the in-app browser.
                String url = UrlUtils.buildUserAgreementUrl();
                BroswerActivity.launch(LoginWayActivity.this, UrlUtils.appendUnionIdIfMissing(url));
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tvUserPrivacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                String url = UrlUtils.buildPrivacyPolicyUrl();
                BroswerActivity.launch(LoginWayActivity.this, UrlUtils.appendUnionIdIfMissing(url));
            }
        });
    }

    @Override
    public void setDefaultLogo() {
        ((ImageView) _$_findCachedViewById(R.id.ivLoginWayLogo)).setImageResource(R.mipmap.ic_login_logo);
    }

    /**
     * A null response falls back to the bundled logo; otherwise Glide loads the logo and shows the
     * same bundled image if loading fails.
     */
    @Override
    public void setLogo(@Nullable LoginLogoData data) {
        if (data == null) {
            ((ImageView) _$_findCachedViewById(R.id.ivLoginWayLogo)).setImageResource(R.mipmap.ic_login_logo);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(Glide.with(this).load(data.getLoginLogo())
                .apply(new RequestOptions().error(R.mipmap.ic_login_logo))
                .into((ImageView) _$_findCachedViewById(R.id.ivLoginWayLogo)),
                "Glide.with(this).load(da\u2026go)).into(ivLoginWayLogo)");
    }

    /**
     * The first call builds the dialog through HelpDialogInitializer, and later calls return the
     * same instance.
     */
    private final CustomDialog getHelpDialog() {
        return (CustomDialog) this.helpDialogLazy.getValue();
    }

    /**
     * Prefix for every SPM click id built on this screen, e.g.
     * "android.loginMode.item.wechatLogin".
     */
    @Override
    @NotNull
    protected String pageName() {
        return "android.loginMode";
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Resolves each id through findViewById at most once while the result is non-null; a null
     * result is stored but looked up again on the next call, because get returns null for it.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_way;
    }

    /**
     * Exposes the launch helpers as LoginWayActivity.Companion.
     */
    public static final Companion Companion = new Companion(null);

    public static final boolean getIS_OPEN() {
        return LoginWayActivity.isOpen;
    }

    /**
     * Writes the same flag as Companion.setIsOpen; onDestroy uses it to clear the flag.
     */
    public static final void setIS_OPEN(boolean open) {
        LoginWayActivity.isOpen = open;
    }
}
