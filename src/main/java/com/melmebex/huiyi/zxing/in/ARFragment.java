/*
 * Runs an image search from the live camera preview. The camera opens only while the page is
 * visible and the "selectItem" value in the "NewCaptureActivity" preferences is 1. Every preview
 * frame is converted from NV21 to JPEG and then to an RGB_565 bitmap. The canDecode flag lets only
 * one search run at a time: a frame that finds it true clears it and calls searchImage, which
 * crops the bitmap square, encodes it and sends it to RemoteApi with a session id. A match opens
 * the video page and closes the activity; every other outcome sets the flag again so a later frame
 * can retry. The camera is opened from onResume, setUserVisibleHint or surfaceCreated, and
 * released on pause, on hide or on destroy.
 */
package com.melmebex.huiyi.zxing.in;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.scan.camera.CameraPreviewHelper;
import com.melmebex.huiyi.scan.decode.ImageRecognizer;
import com.ralvolin.android.utils.NamespacedPreferences;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.response.ImgSerach;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ARFragment extends Fragment implements SurfaceHolder.Callback {

    private Toolbar toolbar;

    /**
     * True when the next preview frame may start a search. It is cleared before searchImage runs
     * and set again by every outcome except a successful match.
     */
    private boolean canDecode = true;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    private byte[] jpegBytes;

    private ByteArrayOutputStream jpegStream;

    /**
     * Holds the latest decoded frame, replaced on every preview callback. searchImage reads
     * whichever frame is current when it runs.
     */
    private Bitmap previewBitmap;

    private Camera.Size previewSize;

    private ImageRecognizer imageRecognizer;

    private TextView magnifyText;

    private TextView pointText;

    ValueAnimator dotAnimator;

    private RelativeLayout loadingContainer;

    private TextView errorText;

    /**
     * This is set to the current time in milliseconds, as a decimal string, whenever onResume or
     * setUserVisibleHint opens the camera, and it is sent with every search.
     */
    private String sessionId;

    private CameraPreviewHelper cameraPreviewHelper;

    @SuppressLint("CheckResult")
    private void searchImage() {
        // Crops to a centered square whose edge is the frame's shorter side. For example, a
        // 1920x1080 frame gives a 1080x1080 square starting at x=420.
        Bitmap bitmap = centerCropSquare(previewBitmap, 325, 325);


        String code = imageRecognizer.encodeImage(bitmap);
        // Only the cropped copy is recycled, once it has been encoded; previewBitmap is left for
        // the next callback to replace.
        bitmap.recycle();
        if (code != null) {
            RemoteApi.searchImage(code, sessionId, "android")
                    .subscribe(new Consumer<ApiResponse<ImgSerach>>() {
                        @Override
                        public void accept(ApiResponse<ImgSerach> apiResponse) throws Exception {
                            // There are three outcomes: data found, success with no data (keep
                            // scanning with the recognizing indicator), and failure (show the
                            // server message).
                            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                canDecode = false;
                                ImgSerach info = apiResponse.getData();
                                VideoViewActivity.launch(getActivity(), info.getContentUrl());
                                getActivity().finish();
                            } else if (apiResponse.isSuccess() && apiResponse.getData() == null) {
                                loadingContainer.setVisibility(View.VISIBLE);
                                errorText.setVisibility(View.GONE);
                                magnifyText.setText("识别中");
                                startDotAnimation();
                                canDecode = true;
                            } else {
                                // On failure the loading view is hidden and the server's message
                                // is shown in errorText, while searching stays enabled.
                                canDecode = true;
                                loadingContainer.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(apiResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // A request error is only logged; searching is enabled again so the
                            // next frame retries.
                            canDecode = true;
                        }
                    });


        } else {
            // If the image could not be encoded, no request is sent and the next frame tries
            // again.
            canDecode = true;
        }
    }

    private void startPreview(SurfaceHolder surfaceHolder) {
        // This does nothing without an open camera. It binds the surface, sets orientation and
        // preview size, installs the frame callback, starts the preview and replaces the preview
        // helper.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(getDisplayRotation());
                //设置预览的尺寸

                try {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        // Height and width are passed swapped, so a portrait surface gives a
                        // landscape target. For example, a 1080x1920 surface gives a target ratio
                        // of 1920/1080 ≈ 1.78 and a target height of 1080.
                        Camera.Size previewSize = findBestPreviewSize(
                                parameters.getSupportedPreviewSizes(), surfaceView.getHeight(), surfaceView.getWidth());

                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                        camera.setParameters(parameters);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //Camera设置的参数错误
                    String err = "Camera设置的参数错误:" + e.getMessage();
                }

                // Every frame is converted to a bitmap, even while a search is in progress; only
                // the start of a search is gated by canDecode.
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {

                        // The size is read again on each frame so the YuvImage dimensions match
                        // the buffer the camera delivered.
                        previewSize = camera.getParameters().getPreviewSize();

                        // 生成图片
                        YuvImage image = new YuvImage(
                                data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
                        jpegStream = new ByteArrayOutputStream();
                        image.compressToJpeg(
                                new Rect(0, 0, previewSize.width, previewSize.height), 100, jpegStream);
                        jpegBytes = jpegStream.toByteArray();


                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which
                        // halves the memory for each decoded frame.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;

                        previewBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
                        if (canDecode) {
                            canDecode = false;
                            searchImage();
                        }
                    }
                });
                camera.startPreview();
                // The old helper is released before a new one is made, so only one is attached to
                // the camera at a time.
                if (cameraPreviewHelper != null) {
                    cameraPreviewHelper.release();
                }
                cameraPreviewHelper = new CameraPreviewHelper(getContext(),camera);
            } catch (IOException e) {
                e.printStackTrace();
                //启动摄像头预览错误
                String err = "Camera预览变化错误:" + e.getMessage();
            }
        }
    }

    /**
     * Maps the display rotation to the degrees passed to setDisplayOrientation using a fixed
     * table; an unrecognized rotation gives 0.
     */
    private int getDisplayRotation() {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }
        return 0;
    }

    /**
     * Makes two passes. The first keeps sizes within 0.1 of the target ratio and picks the one
     * whose height is closest. The second, run only if nothing passed, picks the closest height
     * among all sizes. Example: target 1.78 and height 1080, with 1920x1080, 1280x720 and 640x480
     * on offer: 640x480 is rejected (1.33 is off by 0.44) and 1920x1080 wins with a height
     * difference of 0. Because the comparison is strict, the first of two equally close sizes is
     * kept.
     */
    private Camera.Size findBestPreviewSize(List<Camera.Size> sizeList, int width, int height) {
        // 按照宽高比的误差在 0.1 以内的前提下，再尽量按照清晰度来筛选。
        // 分辨率差
        double resolutionDif = Double.MAX_VALUE;
        // 最理想分辨率
        Camera.Size optimalSize = null;
        // 获取横竖屏宽高比
        double curRatio = width /(double) height;
        // An empty list also returns null, because neither loop runs.
        if (sizeList == null){
            return null;
        }
        // 第一次筛选，只保留宽高比误差在 0.1 以内的
        for (Camera.Size size : sizeList) {
            // 宽高比
            double sizeRatio = size.width / (double)size.height;
            if (Math.abs(sizeRatio - curRatio) > 0.1) {
                continue;
            }
            // 如果宽高比相当接近，筛选出清晰度最接近的一个
            if (Math.abs(size.height - height) < resolutionDif) {
                // resolutionDif is still Double.MAX_VALUE if the first pass matched nothing, so
                // the fallback pass starts fresh.
                optimalSize = size;
                resolutionDif = Math.abs(size.height - height);
            }
        }
        // 如果按照最接近的宽高比筛选后，没有符合条件的输出结果
        if (optimalSize == null) {
            // 遍历所有的 size，选出清晰度最接近的一个
            for (Camera.Size size : sizeList) {
                if (Math.abs(size.height - height) < resolutionDif) {
                    optimalSize = size;
                    resolutionDif = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    private void initViews(View view) {
        surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        // Registering this fragment as the callback lets surfaceCreated and surfaceChanged drive
        // opening the camera and starting the preview.
        surfaceView.getHolder().addCallback(this);
        surfaceView.setKeepScreenOn(true);
        magnifyText = (TextView) view.findViewById(R.id.tvMag);
        pointText = (TextView) view.findViewById(R.id.tv_point);
        loadingContainer = (RelativeLayout) view.findViewById(R.id.load_contain);
        errorText = (TextView) view.findViewById(R.id.tv_error);
    }

    /**
     * There are four frames, from no dots to three, cycled by the update listener in
     * startDotAnimation.
     */
    private String[] dotFrames = {"", "·", "··", "···"};

    private void startDotAnimation() {
        if (dotAnimator == null) {
            // The value runs from 0 to 4 over 1000 ms and repeats forever. The listener takes
            // index % 4, so 4 shows the same frame as 0.
            dotAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int index = (int) valueAnimator.getAnimatedValue();
                    pointText.setText(dotFrames[index % dotFrames.length]);
                }
            });
        }
        // start() is called on every no-data result and restarts the animator if it is already
        // running.
        dotAnimator.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = inflater.inflate(R.layout.ar_fragment, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        toolbar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        initViews(view);
        // The recognizer is created here, so searchImage depends on onCreateView having run first.
        imageRecognizer = new ImageRecognizer(getContext());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
        if (dotAnimator != null) {
            dotAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always releases the camera; onResume opens it again if the page is still the
        // selected and visible one.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        int type = new NamespacedPreferences(getActivity(),"NewCaptureActivity")
                .getInt("selectItem", 0);
        // userVisible stops onResume from opening the camera for a page that is not currently
        // shown.
        if (camera == null && type == 1 && userVisible) {
            sessionId = System.currentTimeMillis() + "";
            camera = Camera.open();
            startPreview(surfaceHolder);
        }
    }

    /**
     * Mirrors the latest visibility hint; surfaceCreated also sets it true when it opens the
     * camera.
     */
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // getActivity() is checked because the hint can arrive before the fragment is
            // attached, when the preferences cannot be read.
            if (camera == null && getActivity() != null
                    && new NamespacedPreferences(getActivity(),"NewCaptureActivity")
                    .getInt("selectItem", 0) == 1) {
                sessionId = System.currentTimeMillis() + "";
                camera = Camera.open();
                startPreview(surfaceHolder);
            }
        } else {
            // Hiding the page frees the camera and stops the dot animation, so a page that is not
            // shown never holds the camera.
            releaseCamera();
            if (dotAnimator != null) {
                dotAnimator.cancel();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        int type = new NamespacedPreferences(getActivity(),"NewCaptureActivity")
                .getInt("selectItem", 0);
        // Opens the camera when the surface arrives on a visible page with no open camera. The
        // preview starts in surfaceChanged.
        if (getUserVisibleHint() && camera == null && type == 1) {
            userVisible = true;
            // The preview is not started here; surfaceChanged follows and starts it.
            camera = Camera.open();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The holder is stored so that later opens from onResume or setUserVisibleHint can start a
        // preview on it.
        this.surfaceHolder = surfaceHolder;
        // This runs on every size change and does nothing if the camera is not open.
        startPreview(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * The camera field is set to null so that onResume, setUserVisibleHint and surfaceCreated will
     * open it again next time.
     */
    private void releaseCamera() {
        if (camera != null) {
            if (cameraPreviewHelper!=null) {
                cameraPreviewHelper.release();
                cameraPreviewHelper=null;
            }
            camera.stopPreview();
            camera.lock();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns null for a null input. If createBitmap returns the input object itself, nothing is
     * recycled; otherwise the input is recycled, so callers must use only the returned bitmap.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (newBitmap.equals(bitmap)) {
            return newBitmap;
        }
        bitmap.recycle();
        return newBitmap;
    }

    /**
     * 按正方形裁切图片
     */
    public static Bitmap centerCropSquare(Bitmap bitmap, int width, int height) {
        // Only the ratio of width to height is used. The result is a square of edgeSize at the
        // source's own scale and is not resized to width x height.
        int widthSource = bitmap.getWidth();
        int heightSource = bitmap.getHeight();
        int edgeSize;
        if (widthSource / (double)heightSource > width / (double)height) {
            edgeSize = heightSource;
        } else {
            edgeSize = widthSource;
        }
        int x;
        if (widthSource > edgeSize) {
            x = (widthSource - edgeSize) / 2;
        } else {
            x = 0;
        }
        int y;
        if (heightSource > edgeSize) {
            y = (heightSource - edgeSize) / 2;
        } else {
            y = 0;
        }
        // Returns a new bitmap and leaves the source untouched, so the caller still owns the
        // original.
        bitmap = Bitmap.createBitmap(bitmap, x, y, edgeSize, edgeSize, null, false);
        return bitmap;
    }
}
