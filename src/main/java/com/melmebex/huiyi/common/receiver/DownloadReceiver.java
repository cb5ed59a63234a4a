/*
 * Handles DownloadManager completion broadcasts and opens the system installer for a finished APK.
 * It looks up the download id in DownloadManager and builds an install intent only when the row
 * exists, its status is successful and its stored media type is the APK MIME type. From Android
 * 7.0, the local file URI is converted to a content URI through FileProvider and read and write
 * access is granted to the installer. Older versions pass the file URI directly with
 * ACTION_INSTALL_PACKAGE. Every other broadcast action and download result is ignored.
 */
package com.melmebex.huiyi.common.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            String mediaType = intent.getStringExtra("media_type");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                // A non-null cursor is closed below whether or not the download succeeded or was
                // an APK.
                Cursor c = dm.query(query);
                if (c != null) {
                    if (c.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                        String type = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                        // The decision uses the media type stored in the download row, not the
                        // media_type extra read above.
                        if ("application/vnd.android.package-archive".equals(type)) {
                            //Android 7.0 起需通过 FileProvider 提供 content:// Uri
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri contentUri = null;
                                try {
                                    contentUri = FileProvider.getUriForFile(context, "com.melmebex.huiyi.FileProvider", new File(new URI(uriString)));
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }

                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

                                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //由于没有在Activity环境下启动Activity,设置此标签
                                context.startActivity(installIntent);
                            } else {
                                Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                installIntent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
                                context.startActivity(installIntent);
                            }
                        }
                    }
                    c.close();
                }
            }

        }
    }

}
