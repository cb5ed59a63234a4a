package com.melmebex.huiyi.zxing.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.scan.camera.CameraManager;
import com.melmebex.huiyi.scan.decode.CaptureActivityHandler;
import com.melmebex.huiyi.scan.decode.ImageRecognizer;
import com.melmebex.huiyi.scan.image.BitmapDecoder;
import com.melmebex.huiyi.zxing.view.ViewfinderView;
import com.ralvolin.android.utils.FileUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.GifLoadingDialog;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * This activity opens the camera and scans barcodes. It draws a viewfinder
 * to help the user place the barcode correctly and returns the scanned link
 * as its result.
 */
public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback, View.OnClickListener {

  private static final int REQUEST_CODE_ALBUM = 100;
  /**
   * These are the message codes that the gallery decoding thread sends to resultHandler.
   */
  private static final int MSG_DECODE_SUCCEEDED = 200;
  private static final int MSG_DECODE_FAILED = 300;
  private static final int DEFAULT_CODE =1111;

  public static final int SCAN_CODE = 1;
  /**
   * Extra key under which the caller finds the scanned link in the result intent.
   */
  public static final String SCAN_RESULT = "scan_result";

  static final String TAG = CaptureActivity.class.getSimpleName();

  private CameraManager cameraManager;
  private CaptureActivityHandler handler;
  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;
  private LightSensorManager ambientLightManager;

  private ViewfinderView viewfinderView;
  /**
   * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between
   * initializing the camera at once and waiting for the callback.
   */
  private boolean hasSurface;
  private Collection<BarcodeFormat> decodeFormats;
  private Map<DecodeHintType, ?> decodeHints;
  private String characterSet;

  private DecodeStatus status;
  private Result lastResult;

  private View lightButton;
  private ImageView imageView;
  private boolean flashOn;

  /**
   * Holds a result that came in before the handler existed, until sendDecodeResult can deliver it.
   */
  private Result pendingResult;

  private String albumImagePath;

  private int statusCode;

  /**
   * Created while the activity is being constructed on the main thread, so messages sent from the
   * gallery thread are handled on the UI thread.
   */
  private Handler resultHandler = new DecodeResultHandler();

  public static void launch(Activity fromActivity, int requestCode) {
    Intent intent = new Intent(fromActivity, CaptureActivity.class);
    fromActivity.startActivityForResult(intent, requestCode);
    UiUtils.applyTransition("right-in", fromActivity);
  }

  @Override
  public void finish() {
    super.finish();
    // The transition is applied on every finish, including the ones from finishWithResult and from
    // the error dialog.
    UiUtils.applyTransition("right-in", this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //不允许程序锁屏
    setContentView(R.layout.activity_capture);
    hasSurface = false;
    inactivityTimer = new InactivityTimer(this);
    beepManager = new BeepManager(this);
    ambientLightManager = new LightSensorManager(this);
    initLightButton();
    findViewById(R.id.btn_album).setOnClickListener(v -> selectFromAlbum());
  }

  /**
   * With no handler yet, the result is stored and delivered once initCamera creates one. A null
   * result flushes any stored result. pendingResult is cleared after every send attempt.
   */
  private void sendDecodeResult(Bitmap barcode, Result result) {
    if (handler == null) {
      pendingResult = result;
    } else {
      if (result != null) {
        pendingResult = result;
      }
      if (pendingResult != null) {
        Message message = Message.obtain(handler, R.id.decode_succeeded, pendingResult);
        handler.sendMessage(message);
      }
      pendingResult = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // 初始化 CameraManager
    cameraManager = new CameraManager(getApplication());
    // A new CameraManager is built on each resume because onPause closes the camera; the frame
    // size comes from the h200 dimension resource.
    cameraManager.setFrameSize(UiUtils.getDimension(getApplication(), R.dimen.h200));
    viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
    viewfinderView.setCameraManager(cameraManager);

    // Clearing the handler makes initCamera create a fresh one for this resume.
    handler = null;
    lastResult = null;

    SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();

    if (hasSurface) {
      // activity在paused时但不会stopped,因此surface仍旧存在；
      // surfaceCreated()不会调用，因此在这里初始化camera
      initCamera(surfaceHolder);
    } else {
      // 重置callback,等待surfaceCreated()来初始化camera
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    beepManager.prepare();
    // 初始化 闪光灯调整器
    ambientLightManager.start(cameraManager);
    // 初始化 挂起闹钟管理器
    inactivityTimer.resume();
    status = DecodeStatus.NONE;
    decodeFormats = null;
    characterSet = null;
  }

  @Override
  public void onPause() {
    // The handler is quit and cleared first, so the next onResume must build a new one through
    // initCamera.
    if (handler != null) {
      handler.quit();
      handler = null;
    }
    inactivityTimer.pause();
    ambientLightManager.stop();
    beepManager.close();
    cameraManager.closeCamera();
    // The surface callback is registered only while waiting for a surface, so it is removed only
    // in that case.
    if (!hasSurface) {
      SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    inactivityTimer.shutdown();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // While a result is being shown, Back restarts the preview instead of leaving; in every
        // other case the default Back behaviour runs.
        if (status == DecodeStatus.NONE && lastResult != null) {
          restartPreviewAfterDelay(0L);
          return true;
        }
        break;
      // The volume keys zoom the camera, and the camera and focus keys are consumed without doing
      // anything.
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        cameraManager.zoomOut();
        return true;
      case KeyEvent.KEYCODE_VOLUME_UP:
        cameraManager.zoomIn();
        return true;
      case KeyEvent.KEYCODE_CAMERA:
        return true;
      case KeyEvent.KEYCODE_FOCUS:
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The guard keeps a repeated surfaceCreated from initializing the camera a second time.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Only the flag changes here; the camera itself is closed in onPause.
    hasSurface = false;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width,
                             int height) {
  }

  class DecodeResultHandler extends Handler{
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_DECODE_SUCCEEDED:
          // msg.obj is the parsed text that the gallery thread put into the message.
          finishWithResult((String) msg.obj);
          break;
        case MSG_DECODE_FAILED:
          Toast.makeText(CaptureActivity.this,"解析图片失败",Toast.LENGTH_SHORT).show();
          break;
      }
      super.handleMessage(msg);
    }
  }

  /**
   * A valid barcode has been found; finishes with its text as the result.
   *
   * @param rawResult
   *            The decoded barcode.
   */
  public void handleDecode(Result rawResult, Bitmap barcode,
                           float scaleFactor) {
    beepManager.playBeep();
    // Unlike the gallery path, the raw result text is used as it is, without ResultParser.
    String resultString = rawResult.getText();
    finishWithResult(resultString);
  }

  private void finishWithResult(String resultString) {
    if (!TextUtils.isEmpty(resultString)&&(resultString.indexOf("http://") == 0 || resultString.indexOf("https://") == 0
            || resultString.indexOf("yuantuhuiyi://") == 0)){
      Intent intent = new Intent();
      intent.putExtra(SCAN_RESULT, resultString);
      setResult(Activity.RESULT_OK,intent);
    }else {
      setResult(Activity.RESULT_CANCELED);
    }
    CaptureActivity.this.finish();
  }

  private void initCamera(SurfaceHolder surfaceHolder) {
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }
    // Returning early prevents a second open when both onResume and surfaceCreated reach this
    // method.
    if (cameraManager.isOpen()) {
      return;
    }
    try {
      // 开启摄像头
      cameraManager.openCamera(surfaceHolder);

      if (handler == null) {
        handler = new CaptureActivityHandler(this, decodeFormats,
                decodeHints, characterSet, cameraManager);
      }
      // Passing null only flushes a result that was stored before the handler existed.
      sendDecodeResult(null,null);
    } catch (IOException ioe) {
      // Both kinds of failure show the same dialog, and its OK button and cancel both finish the
      // activity.
      showFrameworkBugDialog();
    } catch (RuntimeException e) {
      showFrameworkBugDialog();
    }
  }

  private void initLightButton(){
    lightButton = findViewById(R.id.btn_light);
    lightButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId()==R.id.btn_light){
      // flashOn is the only record of the torch state and flips with each click.
      if (flashOn) {
        cameraManager.setTorch(false);
        flashOn = false;
      }else {
        cameraManager.setTorch(true);
        flashOn = true;
      }
    }
  }

  private void showFrameworkBugDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
    builder.setTitle(getString(R.string.app_name));
    builder.setMessage(getString(R.string.msg_camera_framework_bug));
    builder.setPositiveButton(R.string.button_ok, new FinishOnClickListener(CaptureActivity.this));
    builder.setOnCancelListener(new FinishOnClickListener(CaptureActivity.this));
    builder.show();
  }

  public void selectFromAlbum(){
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    Intent chooser = Intent.createChooser(intent,"选择二维码图片");
    //判断是否有能响应相册跳转的Activity，没有的话就不执行跳转相册操作
    if (chooser.resolveActivity(getPackageManager()) != null){
      startActivityForResult(chooser,REQUEST_CODE_ALBUM);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful gallery picks are handled; other results, including cancellation, are
    // ignored.
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
      albumImagePath = FileUtils.getFilePathFromUri(this, data.getData());
      final GifLoadingDialog loadingDialog = new GifLoadingDialog(CaptureActivity.this);
      loadingDialog.show();
      // Decoding runs on a new thread to keep the UI responsive, and both outcomes are posted to
      // resultHandler.
      new Thread(new Runnable() {
        @Override
        public void run() {
        Bitmap sourceBitmap = BitmapDecoder.decodeFile(albumImagePath);
        ImageRecognizer recognizer=new ImageRecognizer(CaptureActivity.this);
          Result result= recognizer.decodeBarcode(sourceBitmap);
          if (result != null) {
            Message msg = resultHandler.obtainMessage();
            msg.what = MSG_DECODE_SUCCEEDED;
            // The raw result is parsed with ZXing's ResultParser and sent as its string form.
            msg.obj = ResultParser.parseResult(result).toString();
            resultHandler.sendMessage(msg);
          } else {
            Message msg = resultHandler.obtainMessage();
            msg.what = MSG_DECODE_FAILED;
            resultHandler.sendMessage(msg);
          }
          loadingDialog.dismiss();
        }
      }).start();
    }
  }


  /**
   * 重新开启预览
   * @param delayMS 多久后重新预览
   */
  public void restartPreviewAfterDelay(long delayMS) {
    // The restart message is sent only if a handler exists, but the viewfinder is shown in either
    // case.
    if (handler != null) {
      handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
    }
    showViewfinder();
  }

  /**
   * 显示 取景 框
   */
  private void showViewfinder() {
    viewfinderView.setVisibility(View.VISIBLE);
    // Clearing lastResult turns the Back key back to its default behaviour.
    lastResult=null;
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  public CameraManager getCameraManager() {
    return cameraManager;
  }

  public Handler getHandler() {
    return handler;
  }

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }


  long timestamp;
}
