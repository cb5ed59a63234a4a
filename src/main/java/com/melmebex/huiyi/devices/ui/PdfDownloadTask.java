/*
 * Downloads the URL given as the first execute() argument into the Download folder of external
 * storage, named after the URL's last path segment plus ".pdf". The work runs in doInBackground,
 * which streams bytes in 1024-byte chunks and publishes a percentage string after each chunk.
 * onProgressUpdate turns that string into text ending in "%" for the subclass's onProgress.
 * doInBackground's result code picks the toast in onPostExecute, and only a finished download
 * calls onSuccess.
 */
package com.melmebex.huiyi.devices.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

abstract public class PdfDownloadTask extends AsyncTask<String, String, Integer> {
    /**
     * The full path of the target file, set during doInBackground.
     */
    String filePath;
    File file = null;

    @Override
    protected Integer doInBackground(String... params) {
        String storageRoot = android.os.Environment.getExternalStorageDirectory() + "/";
        // Example: ".../files/report" gives "Download/report.pdf", and ".../report.pdf" gives
        // "Download/report.pdf.pdf".
        String fileName = "Download/" + Uri.parse(params[0]).getLastPathSegment() + ".pdf";

        // 创建目录
        File downloadDir = new File(storageRoot + "Download/");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        filePath = storageRoot + fileName;

        file = new File(storageRoot + fileName);
        if (!file.exists()) {
            // 已下载大小
            long size = 0;
            InputStream is = null;
            OutputStream os = null;
            // 获取文件总大小
            int fileLength = 0;
            try {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the server gives no length.
                fileLength = connection.getContentLength();
                is = new BufferedInputStream(url.openStream(), 8192);

                // 开始写入
                file.createNewFile();
                os = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count;

                while ((count = is.read(data)) != -1) {
                    size += count;
                    // Example: 512 of 2048 bytes gives 25. A length of -1 or 0 always reports 0.
                    int percentage = fileLength > 0 ? (int) (size * 100 / fileLength) : 0;
                    publishProgress("" + percentage);
                    os.write(data, 0, count);
                }
                os.flush();
                os.close();
                is.close();
            } catch (Exception e) {
                // Any exception removes the partial file and reports failure before the length
                // check below is reached.
                file.delete();
                return -1;
            } finally {
                try {
                    if (os != null) os.close();
                } catch (IOException ignored) {
                }
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
            }

            //结果状态0已存在1下载成功-1下载失败
            if (fileLength == 0 || size < fileLength) {
                file.delete();
                return -1;
            } else
                return 1;
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 1) {
            ToastUtil.toastShortMessage("下载成功,请在文件管理查看");
            onSuccess();
        } else if (result == 0) {
            ToastUtil.toastShortMessage("已经下载");
        } else if (result == -1) {
            ToastUtil.toastShortMessage("下载失败");
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Parses the string built in doInBackground back into an int before adding "%".
        int percentage = Integer.parseInt(values[0]);
        onProgress(percentage + "%");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Called on the UI thread with text such as "25%".
     */
    abstract void onProgress(String progress);

    abstract void onSuccess();
}
