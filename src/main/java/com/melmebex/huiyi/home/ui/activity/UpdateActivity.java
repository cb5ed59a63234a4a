/*
 * Shows an update dialog from the UpdateBean passed as the "data" extra, and downloads the package
 * through the system DownloadManager once storage permission is granted. A ContentObserver on the
 * downloads provider starts a two-second poll on a single-thread executor. Each poll queries bytes
 * and total for the stored download id and posts them to a Handler that moves the progress bar on
 * the main thread. onDestroy unregisters the observer and completion receiver, cancels polling and
 * shuts the executor down.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.api.entity.UpdateBean;
import com.melmebex.huiyi.common.receiver.DownloadReceiver;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.widget.RemoteImageView;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UpdateActivity extends BaseActivity {

  @BindView(R.id.tv_update_version) TextView tvUpdateVersion;
  @BindView(R.id.tv_update_content) TextView tvUpdateContent;
  @BindView(R.id.pb_update) ProgressBar pbUpdate;
  @BindView(R.id.tv_update_pb) TextView tvUpdatePb;
  @BindView(R.id.tv_wifi_tips) TextView tvWifiTips;
  @BindView(R.id.layout_dialog) LinearLayout layoutDialog;
  @BindView(R.id.iv_close) ImageView ivClose;
  @BindView(R.id.layout_progress) LinearLayout layoutProgress;
  @BindView(R.id.tv_update) RippleButton tvUpdate;
  @BindView(R.id.layout_top_view) RemoteImageView layoutTopView;
  /**
   * Set from the "data" extra in readExtras, then read by setupViews and by startDownload.
   */
  UpdateBean updateBean;
  public static final int HANDLE_DOWNLOAD = 1;
  private ScheduledExecutorService executor;
  private ScheduledFuture<?> pollFuture;
  private DownloadManager downloadManager;
  private DownloadObserver downloadObserver;
  long downloadId;

  @Override
  protected void readExtras() {
    super.readExtras();
    updateBean = getIntent().getParcelableExtra("data");
  }

  public static void lauch(Context context, UpdateBean updateBean) {
    Intent intent = new Intent(context, UpdateActivity.class);
    intent.putExtra("data", updateBean);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    setFinishOnTouchOutside(false);
    return R.layout.activity_update;
  }

  @Override
  protected void onReady() {

  }

  @Override
  protected void onDestroy() {
    // Observer and polling are stopped before the executor is shut down, so no new poll gets
    // scheduled or posted during teardown.
    unregisterDownloadObserver();
    stopProgressUpdates();
    if (executor != null) {
      executor.shutdownNow();
    }
    super.onDestroy();
    unregisterReceiver(downloadReceiver);
  }

  @Override
  protected void setupViews() {
    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    getContext().registerReceiver(downloadReceiver, intentFilter);
    // Off Wi-Fi the tip warns that the package size will use mobile data; on Wi-Fi the tip keeps
    // its space but is hidden.
    if (NetworkUtils.isWifi(this)) {
      tvWifiTips.setVisibility(View.INVISIBLE);
    } else {
      tvWifiTips.setVisibility(View.VISIBLE);
      tvWifiTips.setText("当前非wifi环境下载，下载需要耗费" + updateBean.getPackageSize() + "流量");
    }
    // Update type 2 hides the close button, and since key presses are swallowed, the user cannot
    // dismiss the dialog before updating.
    if (updateBean.getUpdateType() == 2) {
      ivClose.setVisibility(View.GONE);
    } else {
      ivClose.setVisibility(View.VISIBLE);
      ivClose.setOnClickListener(v -> finish());
    }
    tvUpdateVersion.setText(updateBean.getLastestVersionNumber());
    tvUpdateContent.setText(updateBean.getUpdatedContent());
    tvUpdate.setText("立即下载");
    // The first tap rebinds the button to finish and relabels it, so a second tap closes the
    // dialog while DownloadManager carries on in the background.
    tvUpdate.setOnClickListener(v -> {
      tvUpdate.setOnClickListener(v1 -> finish());
      tvUpdate.setText("后台下载");
      layoutProgress.setVisibility(View.VISIBLE);
      tvUpdateContent.setVisibility(View.GONE);
      tvUpdatePb.setText("下载中...");
      // Creates the public Downloads folder on external storage if absent, since the request
      // stores the APK there.
      File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
          Environment.DIRECTORY_DOWNLOADS);
      if (!file.exists()) {
        file.mkdirs();
      }
      downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
      // Without write permission the download cannot be stored, so a refusal shows a toast and
      // closes the activity.
      new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
        if (granted) {
          startDownload(downloadManager, updateBean);
        } else {
          ToastUtils.showToast(getContext(), "您已经取消文件存贮权限，无法使用下载功能，请在设置-应用-慧医-权限中开启", Toast.LENGTH_LONG);
          finish();
        }
      });
    });
  }

  public Handler downLoadHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case HANDLE_DOWNLOAD:
          int progress = msg.arg1;
          // arg1 is bytes so far and arg2 the total; both stay -1 when no row is found, and this
          // check skips them and avoids dividing by zero. Example: 512 of 2048 gives 0.25, shown
          // as 25%.
          if (progress >= 0 && msg.arg2 > 0) {
            float progressRate = (float) msg.arg1 / (float) msg.arg2;
            String s = "handleMessage: arg1=" + msg.arg1 + "  arg2=" + msg.arg2 + "  progress="
                + progressRate;
            pbUpdate.setProgress((int) (progressRate * 100));
            tvUpdatePb.setText((int) (progressRate * 100) + "%");
            // Bytes equal to the total mark completion: the label changes, and the poll and
            // pending messages are cleared.
            if (msg.arg1 == msg.arg2) {
              tvUpdate.setText("下载完成");
              stopProgressUpdates();
            }
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Runs on the executor thread; it only queries and posts, leaving all view updates to the
   * handler.
   */
  private Runnable progressPoller = new Runnable() {
    public void run() {
      pollDownloadProgress();
    }
  };

  private void stopProgressUpdates() {
    if (pollFuture != null) {
      // Cancelling with interrupt stops the fixed-rate poll; removing queued messages keeps stale
      // progress from reaching the views.
      pollFuture.cancel(true);
    }
    if (downLoadHandler != null) {
      downLoadHandler.removeCallbacksAndMessages(null);
    }
  }

  private int[] queryDownloadStatus(long downloadId) {
    // Slots are bytes downloaded, total bytes and status; the -1, -1, 0 defaults are returned when
    // the query finds no row.
    int[] bytesAndStatus = new int[] { -1, -1, 0 };
    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
    Cursor c = null;
    try {
      c = downloadManager.query(query);
      if (c != null && c.moveToFirst()) {
        bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        bytesAndStatus[1] =
            c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
      }
    } finally {
      // The cursor is closed even when a column lookup throws.
      if (c != null) {
        c.close();
      }
    }
    return bytesAndStatus;
  }

  // Starts polling the download progress every two seconds once the download list changes
  private class DownloadObserver extends ContentObserver {

    /**
     * Change notifications are delivered through downLoadHandler, and the constructor also creates
     * the executor that onChange schedules on.
     */
    public DownloadObserver() {
      super(downLoadHandler);
      executor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override public void onChange(boolean selfChange) {
      // Every change to the download list calls this, but the null check starts only one
      // fixed-rate poll, which runs at once and then every two seconds.
      if (pollFuture == null) {
        pollFuture = executor.scheduleAtFixedRate(progressPoller, 0, 2, TimeUnit.SECONDS);
      }
    }
  }

  private void registerDownloadObserver() {
    if (downloadObserver != null) {
      getContentResolver().registerContentObserver(
          Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
    }
  }

  private void startDownload(DownloadManager downloadManager, UpdateBean bean) {
    // The observer is registered before enqueue so that the first change to the new download
    // triggers polling.
    downloadObserver = new DownloadObserver();
    registerDownloadObserver();
    String downloadUrl = bean.getPackageUrl();
    // For example, version 2.3.1 gives huiyi2.3.1.apk in the public Downloads folder.
    String fileName = "huiyi" + bean.getLastestVersionNumber() + ".apk";
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
        .setVisibleInDownloadsUi(true);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    request.setShowRunningNotification(true);
    request.setTitle(getResources().getString(R.string.app_name) + "正在下载：" + fileName);
    request.setAllowedNetworkTypes(
        DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    //设置下载后文件的存放的位置和文件名。此处放在SD卡的download文件夹，名为fileName
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    downloadId = downloadManager.enqueue(request);
  }

  private void unregisterDownloadObserver() {
    if (downloadObserver != null) {
      getContentResolver().unregisterContentObserver(downloadObserver);
    }
  }

  /**
   * Registered for ACTION_DOWNLOAD_COMPLETE in setupViews and unregistered in onDestroy.
   */
  DownloadReceiver downloadReceiver = new DownloadReceiver();

  private void pollDownloadProgress() {
    int[] bytesAndStatus = queryDownloadStatus(downloadId);
    downLoadHandler.sendMessage(
        downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1],
            bytesAndStatus[2]));
  }

  /**
   * Consumes every key, including back, so the activity closes only through its own finish calls:
   * the close icon, the second button tap or a permission refusal.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return true;
  }
}
