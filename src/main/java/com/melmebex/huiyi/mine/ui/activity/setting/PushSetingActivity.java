/*
 * Shows the push-notification settings screen. When the system allows notifications for the app,
 * it fetches two server-side flags and binds them to the medical-guide and information-message
 * switches; otherwise it shows a demo image and a prompt. Each boolean field mirrors its switch,
 * and the code sets the field before calling setChecked. The change listeners act only when the
 * new state differs from the field, so they ignore these updates and react only to user taps. A
 * tap stores the new state, asks for confirmation when switching off, then sends the state to the
 * server and rolls the switch back on cancel or on a failed response.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.message.entity.MessageSetting;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class PushSetingActivity extends AppBarActivity {
    /**
     * Static holder whose launch method starts this screen from another activity.
     */
    public static final Companion Companion = new Companion();

    /**
     * Lazily created map from view id to the view found for it, filled by _$_findCachedViewById
     * and emptied by _$_clearFindViewByIdCache.
     */
    private HashMap cachedViews;

    
    /**
     * Last known state of the medical-guide switch; each new checked value is compared with it, so
     * only real changes open the dialog or call the server.
     */
    private boolean toggleMedicalGuideChecked;

    
    /**
     * Same role for the information-message switch; true means messages are accepted, so the value
     * sent to the server is its inverse.
     */
    private boolean toggleInformationMessageChecked;

    
    /**
     * Starts two independent requests whose results each set a field and then its switch;
     * bindUntilEvent(DESTROY) drops them if the screen closes first. Setting the field first keeps
     * the listeners attached in onResume from treating a result as a user tap.
     */
    private final void getPushStatus() {
        RemoteApi.checkPermissionFlag().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Boolean>() {
            
            @Override
            public final void accept(Boolean checked) {
                toggleInformationMessageChecked = checked;
                SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.toggleInformationMessage);
                switchCompat.setChecked(checked);
            }
        }, SubscribeErrorLogger.INSTANCE);
        RemoteApi.getMessageSetting().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<MessageSetting>() {
            @Override
            public final void accept(MessageSetting setting) {
                // The server reports the guide flag as an int; only 1 counts as on, and any other
                // value leaves the switch off.
                boolean checked = setting.getMedicalGuider() == 1;
                


                toggleMedicalGuideChecked = checked;
                SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.toggleMedicalGuide);
                switchCompat.setChecked(checked);

            }
        }, SettingErrorLogger.INSTANCE);
    }

    /**
     * Called after the listener has already stored the new state, so the field equals checked
     * here. Turning on is sent at once; turning off first asks for confirmation.
     */
    private final void showMedicalGuideCloseDialog(final boolean checked) {

        boolean enabled = toggleMedicalGuideChecked;
        
        if (enabled) {
            updateMedicareList();

        } else {
            new CustomDialog.Builder(this).setTitle(getString(R.string.tips_helps))
                    .setMessage("关闭之后您将不再收到就医指南相关信息，确定要关闭吗？")
                    .setNegativeButton("确认关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateMedicareList();
                        }
                    }).setPositiveButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SwitchCompat switchCompat=(SwitchCompat)_$_findCachedViewById(R.id.toggleMedicalGuide);
                    // Restores the previous state; the field is reset before setChecked, so the
                    // listener sees no difference and does not reopen the dialog.
                    toggleMedicalGuideChecked = !checked;
                    switchCompat.setChecked(!checked);
                }
            }).create().show();
        }
    }

    
    /**
     * Same confirm-on-off flow as the medical-guide switch, applied to the information-message
     * switch.
     */
    private final void showUpdateMessageRejectDialog(final boolean checked) {
        if (toggleInformationMessageChecked) {
            updateMessageReject();
        } else {

            new CustomDialog.Builder(this).setTitle(getString(R.string.tips_helps))
                    .setMessage("关闭之后您将不再收到资讯消息相关信息，确定要关闭吗？")
                    .setNegativeButton("确认关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateMessageReject();
                        }
                    }).setPositiveButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SwitchCompat switchCompat=(SwitchCompat)_$_findCachedViewById(R.id.toggleInformationMessage);
                    toggleInformationMessageChecked = !checked;
                    switchCompat.setChecked(!checked);
                }
            }).create().show();
        }
    }

    
    /**
     * Sends the switch state as 1 (on) or 0 (off), with the loading indicator shown from
     * subscription until the request ends, whether it succeeds or fails.
     */
    private final void updateMedicareList() {
        final int guideFlag = toggleMedicalGuideChecked ? 1 : 0;
        RemoteApi.updateMedicareList(guideFlag).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                showLoading(true);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                showLoading(false);
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ApiResponse>() {
            @Override
            public final void accept(ApiResponse response) {


                // On a failed response the switch is put back: for guideFlag 1 it returns to off,
                // for 0 to on. The field is set first, so no listener call follows.
                if (!response.isSuccess()) {
                    SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.toggleMedicalGuide);
                    toggleMedicalGuideChecked = guideFlag != 1;
                    switchCompat.setChecked(guideFlag != 1);
                } else {
                    // Successful changes are broadcast on the default EventBus.
                    EventBus.getDefault().post(new EventMessages.FinalFlagEvent(true));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                e.printStackTrace();
                String message = e.getMessage();
                // An error whose message equals the not-logged-in text sends the user to the login
                // screen; other errors are only printed.
                if (Intrinsics.areEqual(message,"未登录")) {
                    LoginWayActivity.Companion.launch(PushSetingActivity.this, "bottom-in");
                }
            }
        });
    }

    
    private final void updateMessageReject() {
        // The server takes a reject flag, the inverse of the switch: turning messages off gives
        // reject true and sends 1.
        final boolean reject = !toggleInformationMessageChecked;
        RemoteApi.appMsgReject(reject ? 1 : 0).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                showLoading(true);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                showLoading(false);
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean result) {
                // The Boolean returned by the server becomes the switch state, whatever was
                // requested; the field is set before the switch to keep the listener quiet.
                SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.toggleInformationMessage);
                toggleInformationMessageChecked = result;
                switchCompat.setChecked(result);

                // The event is posted only when the resulting state is on.
                if (result) {
                    
                    EventBus.getDefault().post(new EventMessages.FinalFlagEvent(true));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                e.printStackTrace();
                String message = e.getMessage();
                if (Intrinsics.areEqual(message,"未登录")) {
                    LoginWayActivity.Companion.launch(PushSetingActivity.this, "bottom-in");
                }
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    protected void onResume() {
        super.onResume();
        // The layout is rebuilt on each resume, so returning from the system settings screen
        // reflects any change to the notification permission.
        if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            
            
            ImageView demoView = (ImageView) _$_findCachedViewById(R.id.IvDemoView);
            demoView.setVisibility(View.GONE);
            TextView title = (TextView) _$_findCachedViewById(R.id.tvTitle);
            title.setVisibility(View.GONE);
            LinearLayout pushLayout = (LinearLayout) _$_findCachedViewById(R.id.llPush);
            pushLayout.setVisibility(View.VISIBLE);
            TextView content = (TextView) _$_findCachedViewById(R.id.tvContent);
            content.setText("推送服务已开启，以下为系统推送内容");
            // Server flags are fetched only when the system allows notifications; otherwise the
            // switches stay hidden inside llPush.
            getPushStatus();
        } else {
            LinearLayout pushLayout = (LinearLayout) _$_findCachedViewById(R.id.llPush);
            pushLayout.setVisibility(View.GONE);
            ImageView demoView = (ImageView) _$_findCachedViewById(R.id.IvDemoView);
            demoView.setVisibility(View.VISIBLE);
            TextView title = (TextView) _$_findCachedViewById(R.id.tvTitle);
            title.setVisibility(View.VISIBLE);
            TextView content = (TextView) _$_findCachedViewById(R.id.tvContent);
            content.setText("允许云康向您发送通知，可以及时了解就医提醒消息（如缴费，取药，问诊消息等）");
            Button button = (Button) _$_findCachedViewById(R.id.btn);
            button.setVisibility(View.GONE);
        }
        // The demo image is loaded on every resume, whichever branch ran.
        Glide.with(this).asDrawable().load(R.drawable.push_demo)
                .into((ImageView) _$_findCachedViewById(R.id.IvDemoView));
        ((SwitchCompat) _$_findCachedViewById(R.id.toggleMedicalGuide))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Programmatic setChecked calls here always follow a field update to the
                        // same value, so this guard passes only for user taps. The field is
                        // updated before the dialog method reads it.
                        if (toggleMedicalGuideChecked != isChecked) {
                            toggleMedicalGuideChecked = isChecked;
                            showMedicalGuideCloseDialog(isChecked);
                        }
                    }
                });
        ((SwitchCompat) _$_findCachedViewById(R.id.toggleInformationMessage))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Same guard for the information-message switch; the dialog method relies
                        // on the field already holding isChecked.
                        if (toggleInformationMessageChecked != isChecked) {
                            toggleInformationMessageChecked = isChecked;
                            showUpdateMessageRejectDialog(isChecked);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        setTitle("推送通知设置");
        setAppBarStyle(4);
        ((TextView) _$_findCachedViewById(R.id.tvTitle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UrlUtils.openNotificationSettings(PushSetingActivity.this);
            }
        });
        ((Button) _$_findCachedViewById(R.id.btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
        BroswerActivity.launch(PushSetingActivity.this, UrlConfig.current().getMyBean().getFeedback());
            }
        });



        UserManager instance = UserManager.getInstance();

        boolean isLogin = instance.isLoggedIn();

        // Without a logged-in user the screen shows a toast, opens the login screen sliding in
        // from the right, and closes itself.
        if (!isLogin) {
            ToastUtils.showLongToast(this, "未登录");
            LoginWayActivity.Companion.launch(this, "right-in");
            this.finish();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.push_setting_activity;
    }

    public static final class Companion {

        /**
         * Starts this screen as a new activity on top of the given one.
         */
        public final void launch(Activity activity) {
            activity.startActivity(new Intent(activity, PushSetingActivity.class));
        }

        private Companion() {
        }

    }

    
    /**
     * Empties the view cache, if one exists, so later lookups call findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * Returns the view for an id, calling findViewById only on the first lookup. A null result is
     * stored but still reads as missing, so it is searched again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            this.cachedViews.put(id, view);
        }
        return view;
    }
}
