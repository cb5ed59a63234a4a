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

import k.a0;
import k.g3.s;
import k.y2.u.k0;
import k.y2.u.m0;
import k.y2.u.w;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录入口
 */
@k.e0(bv = {1, 0, 3}, d1 = {"\u0000P\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u0000 62\u00020\u00012\u00020\u0002:\u00016B\u0007\u00a2\u0006\u0004\b5\u0010\nJ\u0017\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0017\u0010\b\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\b\u0010\u0007J\u000f\u0010\t\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\u000b\u0010\nJ\u000f\u0010\f\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\f\u0010\nJ\u000f\u0010\u000e\u001a\u00020\rH\u0014\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0017\u0010\u0012\u001a\u00020\u00052\u0006\u0010\u0011\u001a\u00020\u0010H\u0007\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0017\u0010\u0016\u001a\u00020\u00052\u0006\u0010\u0015\u001a\u00020\u0014H\u0016\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u000f\u0010\u0019\u001a\u00020\u0018H\u0014\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u000f\u0010\u001b\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u001b\u0010\nJ\u000f\u0010\u001c\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u001c\u0010\nJ\u000f\u0010\u001d\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u001d\u0010\nJ\u0017\u0010\u001f\u001a\u00020\u00052\u0006\u0010\u001e\u001a\u00020\u0014H\u0016\u00a2\u0006\u0004\b\u001f\u0010\u0017J\u000f\u0010 \u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b \u0010\nJ)\u0010$\u001a\u00020\u00052\u0006\u0010!\u001a\u00020\u00182\u0006\u0010\"\u001a\u00020\u00182\b\u0010\u0004\u001a\u0004\u0018\u00010#H\u0014\u00a2\u0006\u0004\b$\u0010%J\u000f\u0010&\u001a\u00020\u0014H\u0014\u00a2\u0006\u0004\b&\u0010'J\u000f\u0010(\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b(\u0010\nJ\u0019\u0010*\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010)H\u0016\u00a2\u0006\u0004\b*\u0010+R\u0018\u0010,\u001a\u0004\u0018\u00010\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b,\u0010-R%\u00104\u001a\n /*\u0004\u0018\u00010.0.8B@\u0002X\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b0\u00101\u001a\u0004\b2\u00103\u00a8\u00067"}, d2 = {"Lcom/melmebex/huiyi/login/ui/activity/login/LoginWayActivity;", "com/melmebex/huiyi/login/ui/activity/login/c/a$b", "Lcom/melmebex/huiyi/base/BaseMvpActivity;", "Lcom/melmebex/huiyi/common/api/response/LoginData;", "data", "", "bindPhoneAlipay", "(Lcom/melmebex/huiyi/common/api/response/LoginData;)V", "bindPhoneWeChat", "clickAlipay", "()V", "clickWechat", "closeAnim", "Lcom/melmebex/huiyi/login/ui/activity/login/contract/LoginWayContract$Presenter;", "createPresenter", "()Lcom/melmebex/huiyi/login/ui/activity/login/contract/LoginWayContract$Presenter;", "Lcom/melmebex/huiyi/common/Events$WXLoginCode;", "event", "doWechatLogin", "(Lcom/melmebex/huiyi/common/Events$WXLoginCode;)V", "", "authInfo", "getAuthInfoSuccess", "(Ljava/lang/String;)V", "", "getContentViewId", "()I", "initBundleData", "initData", "initView", "msg", "loginFailed", "loginSuccess", "requestCode", "resultCode", "Landroid/content/Intent;", "onActivityResult", "(IILandroid/content/Intent;)V", "pageName", "()Ljava/lang/String;", "setDefaultLogo", "Lcom/melmebex/huiyi/common/api/entity/LoginLogoData;", "setLogo", "(Lcom/melmebex/huiyi/common/api/entity/LoginLogoData;)V", "anim", "Ljava/lang/String;", "Lcom/melmebex/huiyi/common/widget/CustomDialog;", "kotlin.jvm.PlatformType", "helpDialog$delegate", "Lkotlin/Lazy;", "getHelpDialog", "()Lcom/melmebex/huiyi/common/widget/CustomDialog;", "helpDialog", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15})
public final class LoginWayActivity extends BaseMvpActivity<AuthContract.AuthPresenter> implements AuthContract.AuthView {

    @o.c.a.d_2
    public static final String BIND_TYPE_ALIPAY = "alipay";

    @o.c.a.d_2
    public static final String BIND_TYPE_WX = "wx";
    public static final int REQEUST_CODE_LOGIN_PHONE = 100;
    public static final int REQUEST_CODE_BIND_PHONE_NUM = 251;
    private static boolean isOpen = false;
    private String animationType;
    private HashMap cachedViews;
    private final k.y helpDialogLazy;

    public static final class Companion {

        private Companion() {
        }

        public Companion(w marker) {
            this();
        }

        public final boolean isOpen() {
            return LoginWayActivity.isOpen;
        }

        public final void setIsOpen(boolean open) {
            LoginWayActivity.isOpen = open;
        }

        public final void start(@o.c.a.d_2 Activity activity, @o.c.a.d_2 String animation) {
            k0.p(activity, "activity");
            k0.p(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(activity, LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            activity.startActivity(intent);
            UiUtils.applyTransition(animation, activity);
        }

        public final void startForResult(@o.c.a.d_2 Activity activity, @o.c.a.d_2 String animation, int requestCode) {
            k0.p(activity, "activity");
            k0.p(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(activity, LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            activity.startActivityForResult(intent, requestCode);
            UiUtils.applyTransition(animation, activity);
        }

        public final void startFromFragment(@o.c.a.d_2 Fragment fragment, @o.c.a.d_2 String animation) {
            k0.p(fragment, "fragment");
            k0.p(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(fragment.getActivity(), LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            fragment.startActivity(intent);
            UiUtils.applyTransition(animation, fragment.getActivity());
        }

        public final void startFromFragmentForResult(@o.c.a.d_2 Fragment fragment, @o.c.a.d_2 String animation, int requestCode) {
            k0.p(fragment, "fragment");
            k0.p(animation, "animation");
            setIsOpen(true);
            Intent intent = new Intent(fragment.getActivity(), LoginWayActivity.class);
            intent.putExtra("animationType", animation);
            fragment.startActivityForResult(intent, requestCode);
            UiUtils.applyTransition(animation, fragment.getActivity());
        }

        @k.y2.i_2
        public static void staticInit() {
        }
    }

    public LoginWayActivity() {
        // Lazily builds the help dialog that offers to dial the service number
        final class HelpDialogInitializer extends m0<CustomDialog> implements k.y2.t.a<CustomDialog> {
            @Override
            public final CustomDialog invoke() {
                return new CustomDialog.Builder(LoginWayActivity.this).setTitle(R.string.help_phone_num)
                        .setMessage(R.string.help_duration)
                        .setNegativeButton(R.string.cancel, DismissListener.INSTANCE)
                        .setPositiveButton(R.string.help_call_service, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(@o.c.a.d_2 DialogInterface dialogInterface, int which) {
                        k0.p(dialogInterface, "dialogInterface");
                        String number = s.g2(LoginWayActivity.this.getText(R.string.help_phone_num)
                                .toString(), "-", "", false, 4, null);
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
                        intent.setFlags(268435456);
                        LoginWayActivity.this.startActivity(intent);
                    }
                }).create();
            }

            HelpDialogInitializer() {
                super(0);
            }
        }
        this.helpDialogLazy = a0.c(new HelpDialogInitializer());
    }

    private void loginWithAlipay() {
        if (UrlUtils.canOpenAlipay(this)) {
            getMPresenter().fetchAuthInfo();
            return;
        }
        String string = getString(R.string.not_install_alipay);
        k0.o(string, "getString(R.string.not_install_alipay)");
        showWarnMessage(string);
    }

    private void clickWechat() {
        IWXAPI mWxApi = HuiyiApplication.getInstance().mWxApi;
        k0.o(mWxApi, "HuiyiApplication.getInstance().mWxApi");
        if (mWxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            HuiyiApplication.getInstance().mWxApi.sendReq(req);
            return;
        }
        String string = getString(R.string.not_install_wechat);
        k0.o(string, "getString(R.string.not_install_wechat)");
        showWarnMessage(string);
    }

    @o.c.a.d_2
    @Override
    protected AuthContract.AuthPresenter createPresenter() {
        return new AuthContract.AuthPresenter(this);
    }

    @Override
    protected void playCloseAnim() {
        String anim = animationType;
        if (anim != null) {
            UiUtils.applyTransition(anim, this);
        }
    }

    @Override
    public void bindPhoneAlipay(@o.c.a.d_2 LoginData data) {
        k0.p(data, "data");
        VerifyPhoneActivity.Companion verifyPhone = VerifyPhoneActivity.Companion;
        String appId = data.getAppId();
        k0.o(appId, "data.appId");
        String openid = data.getOpenid();
        k0.o(openid, "data.openid");
        String openUnionid = data.getOpenUnionid();
        k0.o(openUnionid, "data.openUnionid");
        verifyPhone.startForBind(this, 31, appId, openid, openUnionid, REQUEST_CODE_BIND_PHONE_NUM);
    }

    @Override
    public void bindPhoneWeChat(@o.c.a.d_2 LoginData data) {
        k0.p(data, "data");
        VerifyPhoneActivity.Companion verifyPhone = VerifyPhoneActivity.Companion;
        String appId = data.getAppId();
        k0.o(appId, "data.appId");
        String openid = data.getOpenid();
        k0.o(openid, "data.openid");
        String openUnionid = data.getOpenUnionid();
        k0.o(openUnionid, "data.openUnionid");
        verifyPhone.startForBind(this, 30, appId, openid, openUnionid, REQUEST_CODE_BIND_PHONE_NUM);
    }

    @Subscribe(priority = 51, threadMode = ThreadMode.POSTING)
    public final void doWechatLogin(@o.c.a.d_2 EventMessages.PairEvent event) {
        k0.p(event, "event");
        getMPresenter().wechatLogin(event);
    }

    @Override
    protected void initBundleData() {
        this.animationType = getIntent().getStringExtra("animationType");
    }

    @Override
    public void getAuthInfoSuccess(@o.c.a.d_2 String authInfo) {
        k0.p(authInfo, "authInfo");
        getMPresenter().loginWithAuth(authInfo, this);
    }

    @Override
    protected void initData() {
        getMPresenter().loadLogo();
    }

    @Override
    public void loginFailed(@o.c.a.d_2 String msg) {
        k0.p(msg, "msg");
        showErrorMessage(msg);
    }

    @Override
    public void loginSuccess() {
        toast("登录成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @o.c.a.e_2 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            setResult(-1);
            finish();
        }
    }

    @Override
    protected void setupListeners() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.toolBarRightText);
        k0.o(textView, "toolBarRightText");
        textView.setText(getString(R.string.text_titlebar_right_register));
        ((TextView) _$_findCachedViewById(R.id.toolBarRightText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                VerifyPhoneActivity.Companion.start(LoginWayActivity.this, 10, 103);
                SpmReports.clickReport().setSpm(LoginWayActivity.this.pageName() + ".navgationBar.register").report();
            }
        });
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
                CheckBox box = (CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement);
                k0.o(box, "cbUserAgreement");
                if (!box.isChecked()) {
                    LoginWayActivity activity = LoginWayActivity.this;
                    String string = activity.getString(R.string.please_read_agreement);
                    k0.o(string, "getString(R.string.please_read_agreement)");
                    activity.showWarnMessage(string);
                    ((CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement))
                            .setBackgroundResource(R.drawable.checkbox_agreement_highlight);
                    return;
                }
                SpmReports.clickReport().setSpm(LoginWayActivity.this.pageName() + ".item.wechatLogin").report();
                LoginWayActivity.this.clickWechat();
            }
        });
        Config instance = AppConfig.getInstance();
        k0.o(instance, "AppConfig.getInstance()");
        if (k0.g(instance.getUnionId(), "3564") || k0.g(AppConfig.getInstance().getUnionId(), "3541")) {
            LinearLayout llLoginWayAlipay = (LinearLayout) _$_findCachedViewById(R.id.llLoginWayAlipay);
            k0.o(llLoginWayAlipay, "llLoginWayAlipay");
            llLoginWayAlipay.setVisibility(8);
            LinearLayout llLoginWayWechat = (LinearLayout) _$_findCachedViewById(R.id.llLoginWayWechat);
            k0.o(llLoginWayWechat, "llLoginWayWechat");
            llLoginWayWechat.setVisibility(8);
        }
        ((LinearLayout) _$_findCachedViewById(R.id.llLoginWayAlipay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                CheckBox box = (CheckBox) LoginWayActivity.this._$_findCachedViewById(R.id.cbUserAgreement);
                k0.o(box, "cbUserAgreement");
                if (!box.isChecked()) {
                    LoginWayActivity activity = LoginWayActivity.this;
                    String string = activity.getString(R.string.please_read_agreement);
                    k0.o(string, "getString(R.string.please_read_agreement)");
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
                String url = UrlUtils.getUserAgreementUrl();
                BroswerActivity.launch(LoginWayActivity.this, UrlUtils.buildUrl(url));
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tvUserPrivacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (UiUtils.isFastClick()) {
                    return;
                }
                String url = UrlUtils.getPrivacyUrl();
                BroswerActivity.launch(LoginWayActivity.this, UrlUtils.buildUrl(url));
            }
        });
    }

    @Override
    public void setDefaultLogo() {
        ((ImageView) _$_findCachedViewById(R.id.ivLoginWayLogo)).setImageResource(R.mipmap.ic_login_logo);
    }

    @Override
    public void setLogo(@o.c.a.e_2 LoginLogoData data) {
        if (data == null) {
            ((ImageView) _$_findCachedViewById(R.id.ivLoginWayLogo)).setImageResource(R.mipmap.ic_login_logo);
            return;
        }
        k0.o(Glide.with(this).load(data.getLoginLogo())
                .a(new com.bumptech.glide.t.h_2().M(R.mipmap.ic_login_logo))
                .into((ImageView) _$_findCachedViewById(R.id.ivLoginWayLogo)),
                "Glide.with(this).load(da\u2026go)).into(ivLoginWayLogo)");
    }

    private final CustomDialog getHelpDialog() {
        k.y lazy = this.helpDialogLazy;
        return (CustomDialog) lazy.getValue();
    }

    @Override
    @o.c.a.d_2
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

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_way;
    }

    public static final Companion Companion = new Companion(null);

    public static final boolean getIS_OPEN() {
        return LoginWayActivity.isOpen;
    }

    public static final void setIS_OPEN(boolean z) {
        LoginWayActivity.isOpen = z;
    }
}
