/*
 * Lets the user switch two message settings, the medical guide list and message news, and keeps
 * each switch in step with the server. initViews installs both listeners first, then requests the
 * current values and applies them through setCheckedQuietly, so loading the state never sends an
 * update back. A successful toggle posts FinalFlagEvent(true) on the default EventBus.
 */
package com.melmebex.huiyi.message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;

import com.github.mzule.activityrouter.annotation.Router;

import org.greenrobot.eventbus.EventBus;

@Router("messageSet")
public class MessageSettingActivity extends AppBarActivity {
    @BindView(R.id.set_toggle_guide)
    SwitchCompat setToggleGuide;
    @BindView(R.id.set_toggle_message_news)
    SwitchCompat setToggleMessageNews;

    /**
     * True only while setCheckedQuietly runs, and both listeners return at once while it is set.
     * This works because setChecked calls the listener synchronously on the same thread.
     */
    private boolean suppressCheckedChange;

    /**
     * Starts the settings screen with no extras.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the time on this screen since resumeTime under the "android.messageSetting" spm
        // tag.
        SpmReports.timedReport().setSpm("android.messageSetting").setStartTime(resumeTime).report();
    }

    /**
     * Nothing is loaded here; initViews requests both switch states.
     */
    @Override
    protected void loadInitialData() {
    }

    @Override
    protected void initViews() {
        setTitle("消息设置");
        setAppBarStyle(4);
        setToggleGuide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (suppressCheckedChange) return;

                String str = "onCheckedChanged: =" + isChecked;

                // Sends 1 when the switch is turned on and 0 when it is turned off. If the server
                // refuses or the call fails, the switch is quietly set back to its previous state
                // so it matches the server again.
                RemoteApi.updateMedicareList(isChecked ? 1 : 0).subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        if ((isChecked ? 1 : 0) == 1) {
                            setToggleGuide.setChecked(true);
                        } else {
                            setToggleGuide.setChecked(false);
                        }

                        EventBus.getDefault().post(new EventMessages.FinalFlagEvent(true));

                    } else {
                        setCheckedQuietly(setToggleGuide, !isChecked);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    setCheckedQuietly(setToggleGuide, !isChecked);
                });
            }
        });
        setToggleMessageNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (suppressCheckedChange) return;
                // The server value is inverted: turning news on sends 0 and turning it off sends
                // 1. Any response counts as success, and an error is only printed, which leaves
                // the switch as the user set it.
                RemoteApi.appMsgReject(!isChecked ? 1 : 0).subscribe(aBoolean -> {

                    if (isChecked) {
                        setToggleMessageNews.setChecked(true);
                    } else {
                        setToggleMessageNews.setChecked(false);
                    }
                    EventBus.getDefault().post(new EventMessages.FinalFlagEvent(true));

                }, Throwable::printStackTrace);
            }
        });

        RemoteApi.checkPermissionFlag().subscribe(aBoolean -> {

            // The initial news state comes straight from the server's boolean.
            setCheckedQuietly(setToggleMessageNews, aBoolean);

        }, Throwable::printStackTrace);

        RemoteApi.getMessageSetting().subscribe(setting -> {

            // The guide switch is on only when the server reports a medicalGuider value of 1.
            setCheckedQuietly(setToggleGuide, setting.getMedicalGuider() == 1);

        }, Throwable::printStackTrace);

    }

    /** Sets a switch without its listener sending the change to the server. */
    private void setCheckedQuietly(SwitchCompat toggle, boolean checked) {
        suppressCheckedChange = true;
        toggle.setChecked(checked);
        suppressCheckedChange = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }
}
