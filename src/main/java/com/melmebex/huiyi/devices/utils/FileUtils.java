/*
 * Picks a fixed test.pdf location and streams an HTTP response body into a file, calling back only
 * after the whole body has been written.
 */
package com.melmebex.huiyi.devices.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {
    public static File getPdfFile(Context context) {
        // Uses the external storage root when it is mounted, otherwise the app cache directory;
        // for a given storage state each call returns the same path, so a new download overwrites
        // the previous file.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/test.pdf") :
                new File(context.getCacheDir().getAbsolutePath() + "/test.pdf");
    }

    public static void saveResponseBody(ResponseBody responseBody, File file, WriteCallback callback) {
        InputStream is = null;
        OutputStream os = null;

        byte[] buffer = new byte[1024];

        is = responseBody.byteStream();
        responseBody.contentLength();
        try {
            os = new FileOutputStream(file);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                os.write(buffer, 0, read);
            }
            // Reached only when every write succeeded; on an IO error the stack trace is printed
            // and the method returns without calling back.
            callback.onWritten();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and failure alike, each close in its own try so a
            // failing close does not skip the other.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface WriteCallback {
        void onWritten();
    }
}
