package com.melmebex.huiyi.devices.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.liulishuo.okdownload.g_2;
import com.liulishuo.okdownload.l_2;
import com.liulishuo.okdownload.m_2;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.FileUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.ralvolin.widget.GifLoadingDialog;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows a PDF fetched from the "url" extra and kept in the external cache "pdf" folder. It
 * implements the viewer listener interfaces so loadPdf can register this activity for them.
 */
public class PDFActivity extends AppBarActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = "DownloadListener";
    private static final int REQUEST_CODE = 100;
    private PDFView pdfView;
    private String title;
    private String url;
    private GifLoadingDialog loadingDialog;
    private TextView downloadButton;
    private LinearLayout bottomLayout;

    private boolean downloaded;
    private boolean downloadStarted;
    private g_2 downloadTask;
    private String fileName;
    private File pdfFile;

    /**
     * The file goes into the same cache folder and under the same name that initData checks, so a
     * finished download sits where later lookups expect it.
     */
    private g_2 createDownloadTask(String url, String filename) {
        File parentFile = getCacheFile();
        g_2.a builder = new g_2.a(url, parentFile)
                .e(filename)
                .d(1)
                .i(16)
                .j(false);
        return builder.b();
    }

    /**
     * Only one task is held at a time. The listener drives the loading dialog, the progress label
     * and, on completion, showing the file.
     */
    private void startDownload(String url) {

        String filename = getFileName();

        // Any earlier task gets l() before the field is replaced by the new one.
        if (downloadTask != null) {
            downloadTask.l();
        }
        downloadTask = createDownloadTask(url, filename);

        downloadTask.o(new com.liulishuo.okdownload.o.l.e_2() {
            @Override
            public void a(@NonNull g_2 task) {
                loadingDialog = new GifLoadingDialog(getContext());
                loadingDialog.show();
            }

            @Override
            public void c(@NonNull g_2 task, @NonNull com.liulishuo.okdownload.o.e.a cause, @Nullable Exception realCause, @NonNull l_2 model) {
                // Result handling depends on a dialog having been created in a(). Causes other
                // than COMPLETED and ERROR only dismiss the dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    //下载完成
                    if (com.liulishuo.okdownload.o.e.a.COMPLETED.equals(cause)) {
                        File file = task.s();
                        showPdf(file);
                    } else if (com.liulishuo.okdownload.o.e.a.ERROR.equals(cause)) {
                        // On ERROR only the label is reset. The cached file is not shown.
                        downloadButton.setText("下载");

                    }
                }
            }

            @Override
            public void p(@NonNull g_2 task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void w(@NonNull g_2 task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {
            }


            @Override
            public void f(@NonNull g_2 task, long currentOffset, @NonNull l_2 model) {
                // Once this is true, the button's click handler no longer calls initData while
                // bytes are arriving.
                downloadStarted = true;
                com.liulishuo.okdownload.o.d.b_2 info = m_2.b(task);

                m_2.b(task);

                if (info != null) {
                    // Label reads "下载..." followed by the formatted current offset, a slash, and
                    // the formatted info.l().
                    downloadButton.setText(String.format("下载..." + "%s" + "/" + "%s", FileUtils.formatFileSize(currentOffset), FileUtils.formatFileSize(info.l())));
                }
            }

            @Override
            public void e(@NonNull g_2 task, int blockIndex, com.liulishuo.okdownload.o.d.a blockInfo, @NonNull l_2 model) {
            }

            @Override
            public void l(@NonNull g_2 task, @NonNull com.liulishuo.okdownload.o.d.b_2 info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.o.l.g.c_2.b_2 callback) {

            }

            @Override
            public void s(@NonNull g_2 task, int blockIndex, long increaseBytes, @NonNull l_2 model) {
            }
        });
    }

    /**
     * Uses the "file_Name" extra plus ".pdf", e.g. "report" gives "report.pdf". Without that extra
     * the name is built from TimeUtils.date2String(new Date()).
     */
    private String getFileName() {

        String filename;
        if (fileName != null) {
            filename = fileName + ".pdf";
        } else {
            filename = TimeUtils.date2String(new Date()) + ".pdf";

        }
        return filename;
    }

    @o.c.a.d_2
    private File getCacheFile() {
        return new File(getExternalCacheDir(), "pdf");
    }

    /**
     * Setting downloaded switches the bottom button to sharing. pdfFile must be set before
     * sharePdf does anything.
     */
    private void showPdf(File file) {
        downloaded = true;
        pdfFile = file;
        loadPdf(file);
        downloadButton.setVisibility(View.GONE);
    }

    /**
     * Does nothing until a file has been shown. The authority string must match the FileProvider
     * declared for the app, or the Uri cannot be built.
     */
    private void sharePdf() {
        if (pdfFile != null) {
            final Uri uri = FileUtils.getFileUri(getContext(), "com.melmebex.huiyi.FileProvider", pdfFile);
            new gdut.bsx.share2.c_2.b_2(PDFActivity.this)
                    //指定mimeType
                    .l("*/*")
                    //要分享的内容
                    .n(uri).j()
                    .c();
        }
    }

    private void loadPdf(File file) {

        // Registers this activity for the three viewer callbacks, whose bodies are empty.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableSwipe(false)
                .enableAntialiasing(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }

    @Override
    protected void onAppBarItemClick(int item) {
        super.onAppBarItemClick(item);
        // Only item 1 maps to sharing. Every item has already gone through the base class handling
        // above.
        switch (item) {
            case 1:
                sharePdf();
                break;
            default:
                break;
        }
    }

    /**
     * Extra keys must match those read in initParams, including the "file_Name" casing.
     */
    public static void launch(Activity activity, String title, String string, String fileName) {
        Intent intent = new Intent(activity, PDFActivity.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("url", string);
        intent.putExtra("file_Name", fileName);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {
        title = getIntent().getStringExtra("webview_title");
        url = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("file_Name");

    }

    @Override
    protected void initData() {
        // Every file in the cache folder is deleted on each call, including calls made from the
        // download button.
        File cacheFile = getCacheFile();
        File[] children = cacheFile.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
        String filename = getFileName();
        File file = new File(cacheFile, filename);
        if (!file.exists()) {
            startDownload(url);
        } else {
            showPdf(file);
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null) {
            downloadTask.l();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle(title);
        addAppBarIcon(R.drawable.ic_webview_share_black);
        pdfView = findViewById(R.id.pdf);

        downloadButton = findViewById(R.id.tvDownLoad);
        bottomLayout = findViewById(R.id.llBottom);

        // Once a file is shown the button shares it. Before that, a click starts loading only if
        // no progress has been reported yet.
        downloadButton.setOnClickListener(v -> {
            if (downloaded) {
                sharePdf();
            } else if (!downloadStarted) {
                initData();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
