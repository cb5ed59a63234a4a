/*
 * Shows a settings screen: setupViews fills labels and restores the cache and spm flags from
 * AppConfig, and loadData attaches the click and toggle handlers. The clear-cache button empties
 * Glide's memory cache and the web caches on the calling thread, then clears Glide's disk cache on
 * a new thread and posts a result code to messageHandler, which logs it. The date picker stores
 * the chosen date in DeviceInfo, which setupViews reads back on the next start.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.WebCacheCleaner;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.ralvolin.android.utils.UiUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends AppBarActivity {

  @BindView(R.id.set_toggle_openCache_) SwitchCompat openCacheToggle;
  @BindView(R.id.set_buttom_clearCache) RippleButton clearCache;
  @BindView(R.id.tv_version) TextView version;
  @BindView(R.id.tv_select_date) TextView mSelectDate;
  @BindView(R.id.tv_date) TextView mDate;
  @BindView(R.id.cb_spm) CheckBox cbSPM;
  @BindView(R.id.tv_enviroment) TextView mEnviroment;
  @BindView(R.id.tv_didi_show) TextView mDidiShow;
  @BindView(R.id.tv_didi_login) TextView mDidiLogin;
  @BindView(R.id.tv_didi_list) TextView mDidiList;

  /**
   * Built with the no-argument constructor, so it runs on the looper of the thread creating the
   * activity; the worker thread posts 1 on success and -1 on failure.
   */
  Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          Logger.log("handleMessage: 清除缓存成功");
          break;

        case -1:
          Logger.log("handleMessage: 清除缓存失败");
          break;
      }
    }
  };

  private void openDidiRoute() {
    AppConfig appConfig = AppConfig.getInstance();
    String fromLat = appConfig.getLatitude();
    String fromLng = appConfig.getLongitude();
    String fromName = appConfig.getPatientCardNo();
    String fromAddr = appConfig.getLastPatientName();
    // The route parameters are only assembled here, not dispatched anywhere.
    Map<String, String> params = new HashMap<>();
    // Both coordinates must be non-empty or the map stays empty; fromname takes the patient card
    // number and fromaddr the last patient name.
    if (!TextUtils.isEmpty(fromLat) && !TextUtils.isEmpty(fromLng)) {
      params.put("fromlat", fromLat);
      params.put("fromlng", fromLng);
      params.put("fromaddr", fromAddr);
      params.put("fromname", fromName);
      params.put("tolat", "30.000000");
      params.put("tolng", "120.000000");
      params.put("toaddr", "1 Example Road");
      params.put("toname", "Example Center");
      params.put("biz", "2");
    }
  }

  private void showDatePicker() {
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePicker = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
      // Calendar months are zero-based, hence month + 1; nothing is zero-padded, so month index 0
      // with day 5 ends in -1-5.
      String date = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
      mDate.setText(String.format("当前日期:%s", date));
      DeviceInfo.getInstance().setSpmDate(date);
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    datePicker.show();
  }

  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, SettingActivity.class);
    activity.startActivity(intent);
    UiUtils.applyTransition("right-in", activity);
  }

  /**
   * Unlike the report screens, the timed report here is sent after super.onPause.
   */
  @Override protected void onPause() {
    super.onPause();
    SpmReports.timedReport()
        .page("android.setting")
        .startTime(resumeTime)
        .report();
  }

  @Override
  protected void setupViews() {
    setTitle("设置");
    setToolbarRightVisible(View.INVISIBLE);
    mEnviroment.setText(String.format("当前环境:%s", "ONLINE"));
    mDate.setText(String.format("当前日期:%s", DeviceInfo.getInstance().getSpmDate()));
    version.setText("Halcyon(QY/3.40.25)");
    openCacheToggle.setChecked(AppConfig.getInstance().isCacheEnabled());
    // The checkbox is set before its listener is attached, so restoring the saved value does not
    // write it back.
    cbSPM.setChecked(AppConfig.getInstance().isSpm());
    cbSPM.setOnCheckedChangeListener((button, checked) -> {
      AppConfig.getInstance().setSpm(checked);
    });

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void loadData() {
    mDidiShow.setOnClickListener(v -> {
      openDidiRoute();
    });
    mDidiList.setOnClickListener(v -> {
    });
    SpmReports.clickReport().spm("android.setting.1.5").onClick(v -> showDatePicker()).bind(mSelectDate);
    clearCache.setOnRippleCompleteListener(view -> {
      Glide.get(getContext()).clearMemory();
      try {
        // Failures here are only printed, so the disk cache is still cleared below.
        WebCacheCleaner.clearCache(getContext(), new CacheClearCallback(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why the
      // disk clear runs on its own thread.
      new Thread(() -> {
        try {
          Glide.get(getContext()).clearDiskCache();
          messageHandler.sendEmptyMessage(1);
        } catch (Exception e) {
          e.printStackTrace();
          messageHandler.sendEmptyMessage(-1);
        }
      }).start();
    });
    openCacheToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AppConfig.getInstance().setCacheEnabled(isChecked);
    });
  }

}
