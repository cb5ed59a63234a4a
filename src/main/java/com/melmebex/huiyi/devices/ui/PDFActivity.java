/*
 * Shows a PDF fetched from a URL passed in by launch(). initParams reads the extras, and it must
 * run before initView and initData, which use title, url and fileName. initView wires up the
 * toolbar share icon and the bottom button. initData clears the pdf cache folder, then either
 * shows the file found under the expected name or starts an okdownload task. The download listener
 * drives the shared flags: progress() sets downloadStarted, and a COMPLETED end hands the file to
 * showPdf, which sets downloaded and pdfFile and renders it. onDestroy cancels the current task if
 * one exists.
 */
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
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.FileUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.ralvolin.widget.GifLoadingDialog;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PDFActivity extends AppBarActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = "DownloadListener";
    private static final int REQUEST_CODE = 100;
    private PDFView pdfView;
    private String title;
    private String url;
    private GifLoadingDialog loadingDialog;
    private TextView downloadButton;
    private LinearLayout bottomLayout;

    /**
     * Set only by showPdf. Once it is true, the bottom button shares the file instead of loading
     * it.
     */
    private boolean downloaded;
    /**
     * Set on each progress callback and cleared on an ERROR end. While it is true, a tap on the
     * bottom button does not call initData again.
     */
    private boolean downloadStarted;
    private DownloadTask downloadTask;
    private String fileName;
    /**
     * The file last passed to showPdf. sharePdf does nothing while this is null.
     */
    private File pdfFile;

    /**
     * Builds a task with one connection that writes into the pdf cache folder under the given
     * name. The 16 ms minimum interval limits how often progress() fires.
     * setPassIfAlreadyCompleted(false) makes a finished file download again instead of ending at
     * once.
     */
    private DownloadTask createDownloadTask(String url, String filename) {
        File parentFile = getCacheFile();
        DownloadTask.Builder builder = new DownloadTask.Builder(url, parentFile)
                .setFilename(filename)
                .setConnectionCount(1)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false);
        return builder.build();
    }

    private void startDownload(String url) {

        // Uses the same getFileName rule as initData, so the downloaded file lands under the name
        // that initData looks for.
        String filename = getFileName();

        // Any earlier task is cancelled before the field is replaced by the new one.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        downloadTask = createDownloadTask(url, filename);

        downloadTask.enqueue(new DownloadListener4WithSpeed() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                // A new dialog is created on each start. taskEnd only handles the result when this
                // field is non-null.
                loadingDialog = new GifLoadingDialog(getContext());
                loadingDialog.show();
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator model) {
                // Result handling depends on a dialog having been created in taskStart(). Causes
                // other than COMPLETED and ERROR only dismiss the dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    //下载完成
                    if (EndCause.COMPLETED.equals(cause)) {
                        // task.getFile() is the file inside getCacheFile() under the name given to
                        // createDownloadTask.
                        File file = task.getFile();
                        showPdf(file);
                    } else if (EndCause.ERROR.equals(cause)) {
                        // On ERROR the label and the started flag are reset. The cached file is not shown.
                        downloadButton.setText("下载");
                        downloadStarted = false;

                    }
                }
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }


            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator model) {
                downloadStarted = true;
                // The total length comes from StatusUtil.getCurrentInfo. When that returns null,
                // the label keeps its previous text.
                BreakpointInfo info = StatusUtil.getCurrentInfo(task);

                if (info != null) {
                    // Label reads "下载..." followed by the formatted current offset, a slash, and
                    // the formatted total length.
                    downloadButton.setText(String.format("下载..." + "%s" + "/" + "%s", FileUtils.formatFileSize(currentOffset), FileUtils.formatFileSize(info.getTotalLength())));
                }
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo blockInfo, @NonNull SpeedCalculator model) {
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator model) {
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

    @NonNull
    private File getCacheFile() {
        // The "pdf" subfolder of the app's external cache directory. It is the download target,
        // the folder initData empties and the place it looks up the expected file.
        return new File(getExternalCacheDir(), "pdf");
    }

    /**
     * Stores the file and sets the flag before rendering, so later taps share it. It then hides
     * the bottom button, which leaves the toolbar icon as the way to share.
     */
    private void showPdf(File file) {
        downloaded = true;
        pdfFile = file;
        loadPdf(file);
        downloadButton.setVisibility(View.GONE);
    }

    private void sharePdf() {
        if (pdfFile != null) {
            final Uri uri = FileUtils.getFileUri(getContext(), "com.melmebex.huiyi.FileProvider", pdfFile);
            new Share2.Builder(PDFActivity.this)
                    //指定mimeType
                    .setContentType("*/*")
                    //要分享的内容
                    .setShareFileUri(uri).build()
                    .shareBySystem();
        }
    }

    private void loadPdf(File file) {

        // Opens at page 0 with swiping off and a spacing of 10 between pages. This activity is the
        // page-change, load and error listener, and those three callbacks are empty.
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

    /**
     * Taps on the app bar's items; item 1 is the share icon on the right.
     */
    protected void onAppBarItemClick(int item) {
        switch (item) {
            case 1:
                sharePdf();
                break;
            default:
                break;
        }
    }

    /**
     * The extra keys here must match those read in initParams. The string argument is the PDF URL.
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
        // Deletes each file directly inside the pdf folder before looking up the expected name.
        // When listFiles returns null, for example because the folder doesn't exist, nothing is
        // deleted.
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
        // Cancelling here stops the download from carrying on after the activity is destroyed.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle(title);
        // The right icon calls onAppBarItemClick with item 1, which maps to sharePdf.
        mToolbar.setRightIcon(R.drawable.ic_webview_share_black);
        mToolbar.setOnRightClickListener(v -> onAppBarItemClick(1));
        pdfView = findViewById(R.id.pdf);

        downloadButton = findViewById(R.id.tvDownLoad);
        bottomLayout = findViewById(R.id.llBottom);

        // Once a file is shown the button shares it. Before that, a click starts loading only if
        // no download is currently reporting progress.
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
