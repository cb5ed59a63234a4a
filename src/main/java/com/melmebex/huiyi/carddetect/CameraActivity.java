/*
 * Shows a full-screen camera preview under a card-shaped mask, takes a photo when the button is
 * pressed, and sends the part under the mask off for card-number recognition. The surface
 * callbacks tie the camera's life to the preview surface: it opens when the surface is created and
 * is released when the surface is destroyed. The controller calls takePicture with the cropped
 * bitmap, which is shown in the mask, compressed to JPEG, Base64-encoded and passed to OcrClient.
 * OcrClient's callbacks run off the main thread, so their results are posted through the handler.
 * On success the card number is returned to the caller with RESULT_OK; otherwise a failure toast
 * is shown.
 */
package com.melmebex.huiyi.carddetect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.carddetect.util.Base64Util;
import com.melmebex.huiyi.carddetect.util.ImageFileNames;
import com.melmebex.huiyi.carddetect.util.OcrClient;
import com.melmebex.huiyi.carddetect.util.WindowHelper;
import com.melmebex.huiyi.carddetect.camera.CameraController;
import com.melmebex.huiyi.carddetect.camera.MaskView;
import com.melmebex.huiyi.carddetect.camera.PictureListener;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.ralvolin.widget.GifLoadingDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity implements SurfaceHolder.Callback,PictureListener {
    private SurfaceView surfaceView;
    private CameraController cameraController;
    private MaskView maskView;
    private Button takePictureButton;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and posted runnables may touch views and dismiss the dialog.
     */
    Handler handler = new Handler();
    /**
     * A new dialog is assigned on each capture click, and the OCR result runnables dismiss
     * whichever one is current.
     */
    GifLoadingDialog loadingDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupFullscreen(this);
        setContentView(R.layout.activity_card_detect);
        surfaceView = ((SurfaceView) findViewById(R.id.surface_view));
        maskView = ((MaskView) findViewById(R.id.mask_view));
        takePictureButton = ((Button) findViewById(R.id.btn_take_picture));
        cameraController = new CameraController(this);
        // Registered before the surface exists, so surfaceCreated opens the camera as soon as the
        // preview surface is ready.
        surfaceView.getHolder().addCallback(this);
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog = new GifLoadingDialog(CameraActivity.this);
                loadingDialog.show();
                if (cameraController != null){
                    // The mask rectangle is in view pixels and stays null until MaskView has been
                    // measured; the controller scales it to picture pixels itself.
                    cameraController.capture(maskView.getMaskRectF());
                }
            }
        });

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        cameraController.open(this,surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops the preview, frees the camera and nulls the controller's camera, so the camera
        // must be opened again before the next capture.
        cameraController.release();
    }

    @Override
    public void takePicture(Bitmap bitmap) {
        // MaskView draws this bitmap once inside the frame on its next draw and then recycles it.
        // The compression below runs first, in this same call.
        maskView.setBitmap(bitmap);

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //将bitmap放入字节数组流中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos );
            baos.flush();
            baos.close();
            //取出bitmap字节数组并转换为Base64字符串
            byte[] imgData = baos.toByteArray();
            String sizeLog = "bytes:" + (imgData.length /1024);
            // Base64.DEFAULT output contains line breaks; OcrClient removes them before it sends
            // the form.
            String base64Data = Base64Util.encode(imgData);
            String base64Log = "base64Data:" + base64Data;
            OcrClient.recognize(base64Data, new OcrClient.OcrCallback() {
                @Override
                public void onFailed() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            showRecognizeFailed();
                        }
                    });
                }

                @Override
                public void onSuccess(final String data) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // An empty result or the literal "[]" counts as a failed recognition,
                            // the same as onFailed.
                            if (!TextUtils.isEmpty(data) && !data.equals("[]")){
                                ToastUtils.showShortToast(CameraActivity.this,"识别成功，请核对信息");
                                Intent resultIntent = new Intent();
                                // The caller reads the recognised number from the "data" extra in
                                // onActivityResult.
                                resultIntent.putExtra("data", data);
                                setResult(RESULT_OK,resultIntent);
                                finish();
                            }else {
                                showRecognizeFailed();
                            }

                        }
                    });
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showRecognizeFailed() {
        // Clearing the bitmap makes the mask show an empty frame again, ready for another try.
        maskView.setBitmap(null);
        ToastUtils.showShortToast(this,"识别失败，请重试");
    }

    /**
     * Writes the bitmap as quality-60 JPEG into an "img" folder under the app's external cache
     * directory. File names only go down to the second, so a second save within the same second
     * replaces the first file.
     */
    private void saveBitmap(Bitmap bitmap) {
        File folder = new File(HuiyiApplication.getInstance().getExternalCacheDir(),"img");
        if (!folder.exists())
            folder.mkdirs();
        File imgFile = new File(folder,ImageFileNames.generateFileName());
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG,60,bos);
                bos.flush();
            } finally {
                bos.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back to the given activity's onActivityResult under requestCode.
     */
    public static void launchForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
}
