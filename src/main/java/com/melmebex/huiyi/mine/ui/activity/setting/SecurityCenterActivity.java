package com.melmebex.huiyi.mine.ui.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BaseMvpActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.personal.presenter.BindAccountContract;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.login.ui.activity.verifyphone.VerifyPhoneActivity;
import com.melmebex.huiyi.mine.entity.AuthLoginVO;
import com.melmebex.huiyi.mine.entity.AuthUserInfoData;
import com.melmebex.huiyi.mine.entity.SecurityInfo;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0^\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0012\u0018\0 <2\u00020\u00012\u00020\u0002:\u0001<B\u0007\u00a2\u0006\u0004\b;\u0010\tJ\u0019\u0010\u0006\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\b\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ\u0017\u0010\f\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\nH\u0016\u00a2\u0006\u0004\b\f\u0010\rJ\u000f\u0010\u000e\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\u000e\u0010\tJ\u000f\u0010\u000f\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\u000f\u0010\tJ\u000f\u0010\u0011\u001a\u00020\u0010H\u0014\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0017\u0010\u0015\u001a\u00020\u00052\u0006\u0010\u0014\u001a\u00020\u0013H\u0007\u00a2\u0006\u0004\b\u0015\u0010\u0016J\u000f\u0010\u0018\u001a\u00020\u0017H\u0014\u00a2\u0006\u0004\b\u0018\u0010\u0019J\u000f\u0010\u001a\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u001a\u0010\tJ\u000f\u0010\u001b\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\u001b\u0010\tJ\u000f\u0010\u001c\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u001c\u0010\tJ\u000f\u0010\u001d\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u001d\u0010\tJ)\u0010!\u001a\u00020\u00052\u0006\u0010\u001e\u001a\u00020\u00172\u0006\u0010\u001f\u001a\u00020\u00172\b\u0010\u000b\u001a\u0004\u0018\u00010 H\u0014\u00a2\u0006\u0004\b!\u0010\"J'\u0010)\u001a\u00020(2\u0006\u0010$\u001a\u00020#2\u0006\u0010&\u001a\u00020%2\u0006\u0010'\u001a\u00020%H\u0002\u00a2\u0006\u0004\b)\u0010*J\u0019\u0010,\u001a\u00020\u00052\b\u0010\u000b\u001a\u0004\u0018\u00010+H\u0016\u00a2\u0006\u0004\b,\u0010-J\u000f\u0010.\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b.\u0010\tR\u0016\u0010/\u001a\u00020\u00178\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b/\u00100R\u001c\u00101\u001a\u00020\u00178\u0004@\u0004X\u0084D\u00a2\u0006\f\n\u0004\b1\u00100\u001a\u0004\b2\u0010\u0019R\u001c\u00103\u001a\u00020\u00178\u0004@\u0004X\u0084D\u00a2\u0006\f\n\u0004\b3\u00100\u001a\u0004\b4\u0010\u0019R\u0016\u00105\u001a\u00020(8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b5\u00106R\u0018\u0010\u000b\u001a\u0004\u0018\u00010+8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000b\u00107R\u0016\u00108\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b8\u00109R\u0016\u0010:\u001a\u00020(8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b:\u00106\u00a8\u0006=", d2 = {"Lcom/melmebex/huiyi/mine/ui/activity/setting/SecurityCenterActivity;", "com/melmebex/huiyi/k/c/a/c$b", "Lcom/melmebex/huiyi/base/BaseMvpActivity;", "", "message", "", "alreadyBindOther", "(Ljava/lang/String;)V", "bindFail", "()V", "Lcom/melmebex/huiyi/mine/entity/AuthUserInfoData;", "data", "bindSuccess", "(Lcom/melmebex/huiyi/mine/entity/AuthUserInfoData;)V", "clickAlipay", "clickWechat", "Lcom/melmebex/huiyi/mine/ui/contact/SecurityCenterContract$Presenter;", "createPresenter", "()Lcom/melmebex/huiyi/mine/ui/contact/SecurityCenterContract$Presenter;", "Lcom/melmebex/huiyi/common/Events$WXLoginCode;", "event", "doWechatLogin", "(Lcom/melmebex/huiyi/common/Events$WXLoginCode;)V", "", "getContentViewId", "()I", "initData", "initListeners", "initView", "needLogin", "requestCode", "resultCode", "Landroid/content/Intent;", "onActivityResult", "(IILandroid/content/Intent;)V", "Lcom/melmebex/huiyi/mine/entity/AuthLoginVO;", "authLogin", "Landroid/widget/TextView;", "viewAction", "viewStatus", "", "setAuthStatusView", "(Lcom/melmebex/huiyi/mine/entity/AuthLoginVO;Landroid/widget/TextView;Landroid/widget/TextView;)Z", "Lcom/melmebex/huiyi/mine/entity/SecurityInfo;", "setData", "(Lcom/melmebex/huiyi/mine/entity/SecurityInfo;)V", "unBindSuccess", "REQUEST_CODE_CANCEL", "I", "UPLOAD_NICK_SUCESS", "getUPLOAD_NICK_SUCESS", "UPLOAD_PIC_SUCESS", "getUPLOAD_PIC_SUCESS", "alpayAuthorized", "Z", "Lcom/melmebex/huiyi/mine/entity/SecurityInfo;", "hideMobile", "Ljava/lang/String;", "wxAuthorized", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class SecurityCenterActivity extends BaseMvpActivity<BindAccountContract.BindAccountPresenter> implements BindAccountContract.BindAccountView {
    public static final SecurityCenterActivity.Companion Companion = new SecurityCenterActivity.Companion(null);
    private SecurityInfo securityInfo;
    private boolean wxAuthorized;
    private boolean alpayAuthorized;
    private HashMap _$_findViewCache;
    private String hideMobile = "";
    private int cancelRequestCode = 1;
    private final int picRequestCode;
    private final int nickRequestCode;

    public SecurityCenterActivity() {
        picRequestCode = 9996;
        nickRequestCode = 9995;
    }

    private final void initListeners() {
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlResetPhone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    VerifyPhoneActivity.Companion verifyPhone = VerifyPhoneActivity.Companion;
                    SecurityCenterActivity activity = SecurityCenterActivity.this;
                    UserManager user = UserManager.getInstance();
                    String phoneNumber = user.getPhoneNumber();
                    verifyPhone.start(activity, 80, phoneNumber, 101);
                }
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlSecurityPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    SecurityInfo info = SecurityCenterActivity.this.securityInfo;
                    int operatorId = info != null && info.getHasPassword() ? 22 : 21;
                    VerifyPhoneActivity.Companion verifyPhone = VerifyPhoneActivity.Companion;
                    SecurityCenterActivity activity = SecurityCenterActivity.this;
                    UserManager user = UserManager.getInstance();
                    String phoneNumber = user.getPhoneNumber();
                    verifyPhone.start(activity, operatorId, phoneNumber, 103);
                }
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.tvCancelAccount)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    CancellationAccountActivtiy.launch(SecurityCenterActivity.this, SecurityCenterActivity.this.cancelRequestCode);
                }
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlWchatBind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    if (SecurityCenterActivity.this.wxAuthorized) {
                        String objectWechat = SecurityCenterActivity.this.getString(R.string.text_account_binding_wechat);
                        String format = SecurityCenterActivity.this.getString(R.string.dialog_content_unbind_auth);
                        Object[] contentArgs = new Object[]{objectWechat};
                        String content = String.format(format, Arrays.copyOf(contentArgs, contentArgs.length));
                        String titleFormat = SecurityCenterActivity.this.getString(R.string.dialog_title_unbind_auth);
                        Object[] titleArgs = new Object[]{objectWechat};
                        String title = String.format(titleFormat, Arrays.copyOf(titleArgs, titleArgs.length));
                        DialogUtils.showDialog(SecurityCenterActivity.this, title, content, SecurityCenterActivity.this.getString(R.string.dilalog_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SecurityCenterActivity.this.getMPresenter().unbindAccount("YOUR_WECHAT_APP_ID", "wx");
                            }
                        }, SecurityCenterActivity.this.getString(R.string.dialog_cancel), WechatUnbindCancelListener.instance);
                    } else {
                        SecurityCenterActivity.this.clickWechat();
                    }

                }
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlAlipayBind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    if (SecurityCenterActivity.this.alpayAuthorized) {
                        String objectAlpay = SecurityCenterActivity.this.getString(R.string.text_account_binding_alipay);
                        String format = SecurityCenterActivity.this.getString(R.string.dialog_content_unbind_auth);
                        Object[] contentArgs = new Object[]{objectAlpay};
                        String content = String.format(format, Arrays.copyOf(contentArgs, contentArgs.length));
                        String titleFormat = SecurityCenterActivity.this.getString(R.string.dialog_title_unbind_auth);
                        Object[] titleArgs = new Object[]{objectAlpay};
                        String title = String.format(titleFormat, Arrays.copyOf(titleArgs, titleArgs.length));
                        DialogUtils.showDialog(SecurityCenterActivity.this, title, content, SecurityCenterActivity.this.getString(R.string.dilalog_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SecurityCenterActivity.this.getMPresenter().unbindAccount("YOUR_ALIPAY_APP_ID", "alipay");
                            }
                        }, SecurityCenterActivity.this.getString(R.string.dialog_cancel), AlipayUnbindCancelListener.instance);
                    } else {
                        SecurityCenterActivity.this.clickAlipay();
                    }

                }
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlNickName)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    Intent intent = new Intent(SecurityCenterActivity.this.getContext(), RecomposeActivity.class);
                    SecurityCenterActivity.this.startActivityForResult(intent, SecurityCenterActivity.this.getUPLOAD_NICK_SUCESS());
                }
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlHeadPortrait)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!UiUtils.isFastClick()) {
                    Intent intent = new Intent(SecurityCenterActivity.this.getContext(), LookOverHeadPortrait.class);
                    SecurityCenterActivity.this.startActivityForResult(intent, SecurityCenterActivity.this.getUPLOAD_PIC_SUCESS());
                }
            }
        });
    }

    // Shows the bind state of a third-party login and returns whether it is authorized
    private final boolean setAuthStatusView(AuthLoginVO authLogin, TextView viewAction, TextView viewStatus) {
        boolean authorized = authLogin.getAuthorized();
        viewAction.setActivated(!authorized);
        if (authorized) {
            viewStatus.setVisibility(View.VISIBLE);
            viewAction.setText(this.getString(R.string.text_third_account_unbind));
        } else {
            viewStatus.setVisibility(View.INVISIBLE);
            viewAction.setText(this.getString(R.string.text_third_account_bind));
        }

        return authorized;
    }
    private final void clickWechat() {
        IWXAPI api = HuiyiApplication.getInstance().mWxApi;
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            HuiyiApplication.getInstance().mWxApi.sendReq(req);
        } else {
            String msg = this.getString(R.string.not_install_wechat);
            this.showWarnMessage(msg);
        }
    }

    private final void clickAlipay() {
        if (UrlUtils.canOpenAlipay(this)) {
            this.getMPresenter().bindAlipay(this);
        } else {
            String msg = this.getString(R.string.not_install_alipay);
            this.showWarnMessage(msg);
        }
    }

    @Override
    public void needLogin() {
        LoginWayActivity.Companion.launch(this, "bottom-in");
    }

    @Override
    @NotNull
    protected BindAccountContract.BindAccountPresenter createPresenter() {
        return new BindAccountContract.BindAccountPresenter(this);
    }

    protected final int getUPLOAD_NICK_SUCESS() {
        return nickRequestCode;
    }

    protected final int getUPLOAD_PIC_SUCESS() {
        return picRequestCode;
    }

    @Override
    public void bindFail() {
        ToastUtils.show(this, this.getString(R.string.toast_bind_fail), Toast.LENGTH_SHORT, false);
    }

    @Override
    public void bindSuccess(@NotNull AuthUserInfoData data) {
        UserManager user = UserManager.getInstance();
        user.setNickname(data.getNickname());
        user = UserManager.getInstance();
        user.setIconUrl(data.getLogoImg());
        UserManager.getInstance().notifyKeysChanged("iconUrl", "nickname");
        ToastUtils.show(this, this.getString(R.string.toast_bind_success), Toast.LENGTH_SHORT, true);
        this.updateUserInfoView();
    }

    @Override
    public void unBindSuccess() {
        ToastUtils.show(this, this.getString(R.string.toast_unbind_success), Toast.LENGTH_SHORT, true);
        this.updateUserInfoView();
    }

    @Override
    public void alreadyBindOther(@Nullable String message) {
        (new CustomDialog.Builder(this.getContext())).setTitle(this.getString(R.string.not_enable_binding)).setMessage(message).setNegativeButtonRes(R.string.dilalog_confirm, AlreadyBoundDismissListener.instance).create().show();
    }

    @Subscribe(
            priority = 51,
            threadMode = ThreadMode.POSTING
    )
    public final void doWechatLogin(@NotNull EventMessages.PairEvent event) {
        this.getMPresenter().bindWechat(event);
    }

    @Override
    protected void updateUserInfoView() {
        UserManager user = UserManager.getInstance();
        this.hideMobile = StringUtils.maskSegment(user.getPhoneNumber());
        TextView loginPhone = (TextView)this._$_findCachedViewById(R.id.tvLoginPhone);
        loginPhone.setText(this.hideMobile);
        TextView nickname = (TextView)this._$_findCachedViewById(R.id.tvNickname);
        user = UserManager.getInstance();
        nickname.setText(user.getDisplayName());
        this.getMPresenter().loadSecurityInfo();
        RequestManager requestManager = Glide.with(this);
        user = UserManager.getInstance();
        requestManager.load(user.getHeadPortraitIconUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_my_default_icon).error(R.mipmap.ic_my_default_icon)).into((RoundedImageView)this._$_findCachedViewById(R.id.ivHeadPortrait));
    }

    @Override
    protected void initToolbarTitle() {
        TextView toolBarTitle = (TextView)this._$_findCachedViewById(R.id.toolBarTitle);
        toolBarTitle.setText("账户安全中心");
        this.initListeners();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_security_center;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == this.cancelRequestCode) {
                this.setResult(RESULT_OK);
                this.finish();
            } else if (requestCode == this.picRequestCode) {
                Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("head_portrait_path"));
                if (bitmap != null) {
                    Glide.with(this).load(bitmap).apply(new RequestOptions().placeholder(R.mipmap.ic_my_default_icon).error(R.mipmap.ic_my_default_icon)).into((RoundedImageView)this._$_findCachedViewById(R.id.ivHeadPortrait));
                }
            } else if (requestCode == this.nickRequestCode) {
                String changeNickName = data.getStringExtra("change_nick_name");
                TextView nickname = (TextView)this._$_findCachedViewById(R.id.tvNickname);
                nickname.setText(changeNickName);
            } else {
                this.updateUserInfoView();
            }
        }

    }

    @Override
    public void setData(@Nullable SecurityInfo data) {
        this.securityInfo = data;
        if (data != null) {
            if (data.getHasPassword()) {
                ImageView recommendPassword = (ImageView)this._$_findCachedViewById(R.id.ivrRecommendSePassword);
                recommendPassword.setVisibility(View.GONE);
                ((TextView)this._$_findCachedViewById(R.id.tvPasswordLeftText)).setText(R.string.text_security_reset_password);
            } else {
                ((TextView)this._$_findCachedViewById(R.id.tvPasswordLeftText)).setText(R.string.text_security_set_password);
                ImageView recommendPassword = (ImageView)this._$_findCachedViewById(R.id.ivrRecommendSePassword);
                recommendPassword.setVisibility(View.VISIBLE);
            }

            if (!data.getAuthLoginVOList().isEmpty()) {
                TextView hintThirdAuth = (TextView)this._$_findCachedViewById(R.id.tvHintThridAuth);
                hintThirdAuth.setVisibility(View.VISIBLE);
                RelativeLayout bindLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rlWchatBind);
                bindLayout.setVisibility(View.VISIBLE);
                bindLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rlAlipayBind);
                bindLayout.setVisibility(View.VISIBLE);

                for (AuthLoginVO bean : data.getAuthLoginVOList()) {
                    if (Intrinsics.areEqual("wx", bean.getType())) {
                        TextView actionView = (TextView)this._$_findCachedViewById(R.id.tvWechatBindAction);
                        TextView statusView = (TextView)this._$_findCachedViewById(R.id.tvWechatBindStatus);
                        this.wxAuthorized = this.setAuthStatusView(bean, actionView, statusView);
                    }

                    if (Intrinsics.areEqual("alipay", bean.getType())) {
                        TextView actionView = (TextView)this._$_findCachedViewById(R.id.tvAlipayBindAction);
                        TextView statusView = (TextView)this._$_findCachedViewById(R.id.tvAlipayBindStatus);
                        this.alpayAuthorized = this.setAuthStatusView(bean, actionView, statusView);
                    }
                }
            }
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final void startForResult(@NotNull Activity context, int requestCode) {
            context.startActivityForResult(new Intent(context, SecurityCenterActivity.class), requestCode);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
