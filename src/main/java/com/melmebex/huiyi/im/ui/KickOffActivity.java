/*
 * Shows an alert screen that the user cannot dismiss by tapping outside it, using the device_alert
 * layout. It appears when the account is signed in on another device and offers two buttons: one
 * signs in to the IM service again, the other closes the alert. The re-login button logs out of
 * ImManager, then logs in again with the user id and patient token held by UserManager. The screen
 * closes only once that login succeeds.
 */
package com.melmebex.huiyi.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.module.im.ImManager;

public class KickOffActivity extends AppCompatActivity {

  /**
   * Static entry point callable from any Context; FLAG_ACTIVITY_NEW_TASK is needed when the caller
   * is not an Activity, such as an application or service context.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, KickOffActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.device_alert);
    // A touch outside the dialog-styled window does not close it, so the user must pick one of the
    // two buttons.
    setFinishOnTouchOutside(false);
    ((TextView) findViewById(R.id.tittle)).setText("其他设备登录提醒");
    ((TextView) findViewById(R.id.message)).setText("您的账号在其他设备登录,在线问诊功能可能无法正常使用");

    ((RippleButton) findViewById(R.id.navagationbutton)).setText("重新登录");
    ((RippleButton) findViewById(R.id.navagationbutton))
    .setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Logging out first drops the displaced session before the new login starts.
        ImManager.getInstance().logout();
        ImManager.getInstance().login(UserManager.getInstance().getRcUserId(),
            UserManager.getInstance().getPatientToken(), new ImManager.ImLoginCallback() {
          @Override
          public void onSuccess() {
            // On failure the screen stays open, because onError does nothing, so the user can
            // press the button again.
            finish();
          }

          @Override
          public void onError() {

          }
        });
      }
    });

    ((RippleButton) findViewById(R.id.positivebutton)).setText("忽略");
    ((RippleButton) findViewById(R.id.positivebutton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
