/*
 * Base activity that lets a subclass get an image from the camera or a gallery picker, optionally
 * crop it, and receive a local file path. A caller invokes requestTakePhoto, which stores the
 * effect type, crop ratio and callback, then shows an action sheet. The chosen row leads to
 * takePhoto or selectFromAlbum, each of which asks for a runtime permission through RxPermissions
 * before starting an external activity. onActivityResult matches the request code and either
 * routes the image into CropActivity when cutting is on, or copies it into a cache file and
 * reports to the callback. The stored callback is cleared after every report.
 */
package com.melmebex.huiyi.common.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BrowserBarActivity;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.common.widget.bubbleview.PermissionIntroPopup;
import com.ralvolin.android.utils.FileUtils;
import com.ralvolin.android.utils.ImageUtils;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.crop.CropActivity;
import com.ralvolin.widget.ActionSheet;
import com.ralvolin.widget.ActionSheetFactory;

import java.io.File;

public abstract class PhotoPickingActivity extends BrowserBarActivity {

    /**
     * Default effect: the picked image is copied to a cache file and returned through onPicked
     * without cropping; effectType starts at this value.
     */
    public final static int EFFECT_TYPE_NONE = 0;

    /**
     * Makes onActivityResult send the camera or album image to CropActivity, so the outcome
     * arrives through onCropped instead of onPicked.
     */
    public final static int EFFECT_TYPE_CUT = 1;

	/**
	 * Request codes told apart in onActivityResult; any non-OK result carrying one of these three
	 * cancels the pending callback.
	 */
	protected static final int requestCodeCamera = 9997;
	protected static final int requestCodeAlbum = 9998;
	protected static final int requestCodeCrop = 9999;

    /**
     * Used alone as the file name for camera output below Android Q, so every capture there reuses
     * the same cache file.
     */
    private static final String tempFileSuffix = "_temp.jpg";

    private static final String savedFileSuffix = "_saved.jpg";

	/**
	 * Aspect ratio passed to CropActivity as the "ratio" extra; only the four-argument
	 * requestTakePhoto sets it, so it keeps its last value across later requests.
	 */
	private float cropRatio = 1.0F;
	/**
	 * Where the camera writes its picture; set in launchCamera and read back when the camera
	 * result arrives, so it must survive the round trip.
	 */
	private Uri photoUri;
	private int effectType;
    /**
     * Receiver of the current request's outcome; set by requestTakePhoto and nulled right after
     * each onCanceled, onPicked or onCropped call.
     */
    private PickCallback pickCallback;
	/**
	 * Intro popup for the permission being requested; replaced on each takePhoto or
	 * selectFromAlbum call and dismissed from the permission subscriber.
	 */
	PermissionIntroPopup permissionDialog;

    /**
     * On Q and above the camera is given a MediaStore content URI instead of a file: an empty row
     * is inserted into the external images table when storage is mounted, else the internal one. A
     * null insert leaves photoUri null, which onActivityResult treats as a cancel.
     */
    private Uri createImageUri() {
        Uri imageUri;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            imageUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return imageUri;
    }

    /**
     * Builds a unique name from user id, underscore, current millis and _saved.jpg; for example id
     * 42 at millis 123456 gives 42_123456_saved.jpg. With no user id the prefix is huiyiPhoto_
     * instead.
     */
    private File createSavedFile() {
        String name = HuiyiApplication.getInstance().getCurrentUser().getId();
        if (name == null) {
            name = "huiyiPhoto_";
        } else {
            name += "_";
        }
        name = name + System.currentTimeMillis() + savedFileSuffix;
        return FileUtils.getDiskCacheDir(this, name);
    }

    private File createTempFile() {
        return FileUtils.getDiskCacheDir(this, tempFileSuffix);
    }

	/**
	 * Items are added camera first, then album, and the listener passes the clicked position
	 * straight to onItemClick, whose cases use that order; the third string of the array becomes
	 * the cancel label.
	 */
	private void showPickerSheet(String title) {
        final ActionSheet as = ActionSheetFactory.createActionSheet(
                this, null);
        final String[] array = getResources().getStringArray(R.array.detail_camer_pic);
        as.addItem(array[0], 1);
        as.addItem(array[1], 1);
        as.setSheetTitle(title);
        as.setOnButtonClickListener((view, position) -> {
			PhotoPickingActivity.this.onItemClick(position);
            as.dismiss();
        });
        as.setCancelText(array[2]);
        as.show();
    }

	/**
	 * Any position other than 0 or 1 does nothing and leaves the callback pending.
	 */
	public void onItemClick(int position) {
        switch(position){
            // 拍照
            case 0:
                takePhoto();
                break;
            // 相册
            case 1:
                selectFromAlbum();
                break;
        }
    }

    /**
     * Stores the effect type and callback for onActivityResult before showing the sheet; a new
     * call replaces any earlier callback without notifying it.
     */
    public void requestTakePhoto(String sheetTitle, int effectType, PickCallback callback) {
        this.effectType = effectType;
        this.pickCallback = callback;
		showPickerSheet(sheetTitle);
    }

    /**
     * Sets the crop ratio first, then delegates to the three-argument overload.
     */
    public void requestTakePhoto(String sheetTitle, int effectType, float cropRatio, PickCallback callback) {
	    this.cropRatio = cropRatio;
	    requestTakePhoto(sheetTitle, effectType, callback);
    }

	public void takePhoto() {
		// Returns with a toast when FileUtils reports too little free space; the callback is not
		// notified.
		if (!FileUtils.hasEnoughFreeSpace()) {
			ToastUtils.showShortTextAlias(this, "请插入SD卡");
			return;
		}
		try {
			permissionDialog = new PermissionIntroPopup(this, "相机权限使用说明", "为确保你使用相机等服务，慧医需要申请你的相机权限，允许后，你可以随时通过手机系统设置对授权进行管理");
            //第一次显示气泡提示
            boolean showIntroPop = HintPrefs.getHintPrefs(this).getBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, true);
            // The intro popup shows only while the stored flag is true; it defaults to true and
            // becomes false only when the user denies without a rationale being allowed.
            if(showIntroPop){
		    	permissionDialog.showAsDropDown(mToolbar, 0, 0);
            }
			// requestEach emits one Permission per requested name, so the subscriber runs once for
			// the camera permission.
			io.reactivex.Observable<Permission> observable = new RxPermissions(this).requestEach("android.permission.CAMERA");
			observable.subscribe(permission -> {
				if(permission.granted){
					launchCamera();
					//调起系统授权,更新授权状态
					HintPrefs.getHintPrefs(this).putBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, true);
				}else if(permission.shouldShowRequestPermissionRationale){
					Toast.makeText(this, "您取消相机或存储权限，但可以重新设置哦", Toast.LENGTH_SHORT).show();
					//调起自己的申请授权询问提示,更新授权状态
					HintPrefs.getHintPrefs(this).putBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, true);
				}else{
					Toast.makeText(this, "您取消相机或存储权限，但可以重新设置哦", Toast.LENGTH_SHORT).show();
					//一直选择了永不提醒,更新授权状态
					HintPrefs.getHintPrefs(this).putBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, false);
				}
				// Any denial, with or without rationale, cancels and clears the callback.
				if (!permission.granted && pickCallback != null) {
					pickCallback.onCanceled();
					pickCallback = null;
				}
				if (permissionDialog.isShowing()) {
					permissionDialog.dismiss();
				}
			});
		} catch (Exception e) {
			// An exception while setting up the request shows a toast and leaves the callback
			// pending.
			e.printStackTrace();
			Toast.makeText(this, "您没开启相机或存储权限哦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * If no app handles image capture nothing starts and the callback stays pending. Below Q the
	 * cache temp file is exposed through the packageName.FileProvider authority on N and later,
	 * since plain file URIs cannot be handed to other apps there, and as a file URI before N.
	 */
	private void launchCamera() {
		Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (photoIntent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                photoUri = createImageUri();
            } else {
                File photoFile = createTempFile();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
            }
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		    // Lets the camera app write into the URI it must fill.
		    photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(photoIntent, requestCodeCamera);
		}
	}

	public void selectFromAlbum() {
		try {
			permissionDialog = new PermissionIntroPopup(this, "存贮权限使用说明", "为确保你使用存贮等服务，慧医需要申请你的存贮权限，允许后，你可以随时通过手机系统设置对授权进行管理");
			permissionDialog.showAsDropDown(mToolbar, 0, 0);
			RxPermissions rxPermissions = new RxPermissions(this);
			io.reactivex.Observable<Boolean> observable = rxPermissions.request(
					"android.permission.CAMERA");
			observable.subscribe(selected -> {
				if (selected) {
					Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
					albumIntent.setType("image/*");
					if (albumIntent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(albumIntent, requestCodeAlbum);
					}
				} else {
					Toast.makeText(PhotoPickingActivity.this, "您取消相机权限，但可以重新设置哦", Toast.LENGTH_SHORT).show();
					if (pickCallback != null) {
						pickCallback.onCanceled();
						pickCallback = null;
					}
				}
				permissionDialog.dismiss();
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(PhotoPickingActivity.this, "您没开启相机权限哦", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Requests read-storage permission before opening CropActivity with the image URI, the current
	 * cropRatio and the given limit; onActivityResult calls this overload with
	 * ImageUtils.DEFAULT_QUALITY as the limit.
	 */
	public void cutPhoto(Uri uri, int limit) {
        try {
            RxPermissions
                    rxPermissions = new RxPermissions(this);
            io.reactivex.Observable<Boolean> observable = rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE");
            observable.subscribe(selected -> {
                if (selected) {
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("ratio", cropRatio);
                    intent.putExtra("limit", limit);
                    startActivityForResult(intent, requestCodeCrop);
                } else {
                    Toast.makeText(this, "您取消存储权限，但可以重新设置哦", Toast.LENGTH_SHORT).show();
                    if (pickCallback != null) {
                        pickCallback.onCanceled();
                        pickCallback = null;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您没开启相机或存储权限哦", Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Starts cropping directly, with no permission request and no limit extra.
     */
    public void cutPhoto(Uri uri) {
		Intent intent = new Intent(this, CropActivity.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("ratio", cropRatio);
		startActivityForResult(intent, requestCodeCrop);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed; any other result for the three request codes
        // cancels the callback.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == requestCodeCamera) {
                    // 拍照
                    if (photoUri != null) {
                        // With cutting on, the callback stays pending until the crop result
                        // arrives.
                        if (effectType == EFFECT_TYPE_CUT) {
                            cutPhoto(photoUri, ImageUtils.DEFAULT_QUALITY);
                        } else {
                            // The captured image is resolved to a path and copied into a new
                            // uniquely named cache file, whose path goes to onPicked.
                            String fromPath = FileUtils.getFilePathFromUri(this, photoUri);
                            File savedFile = createSavedFile();
                            String filePath = ImageUtils.copyImage(this, new File(fromPath), savedFile, true, ImageUtils.DEFAULT_QUALITY);
                            if (pickCallback != null) {
                                pickCallback.onPicked(filePath);
                                pickCallback = null;
                            }
                        }
                    } else {
                        if (pickCallback != null) {
                            pickCallback.onCanceled();
                            pickCallback = null;
                        }
                    }
                } else if (requestCode == requestCodeAlbum) {
                    // 相册
                    if (data != null) {
                        // The picker returns the chosen image's URI as the intent data; it is
                        // handled like the camera URI.
                        Uri uri = data.getData();
                        if (EFFECT_TYPE_CUT == effectType) {
                            cutPhoto(uri, ImageUtils.DEFAULT_QUALITY);
                        } else {
                            String fromPath = FileUtils.getFilePathFromUri(this, uri);
                            File savedFile = createSavedFile();
                            String filePath = ImageUtils.copyImage(this, new File(fromPath), savedFile, true, ImageUtils.DEFAULT_QUALITY);
                            if (pickCallback != null) {
                                pickCallback.onPicked(filePath);
                                pickCallback = null;
                            }
                        }
                    } else {
                        if (pickCallback != null) {
                            pickCallback.onCanceled();
                            pickCallback = null;
                        }
                    }
                } else if (requestCode == requestCodeCrop) {
                    // 裁剪
                    if (data!= null && data.getExtras()!=null) {
                        // CropActivity returns the cropped source path under "src" and a crop
                        // rectangle string under "data"; the path is copied like an uncropped
                        // result and both go to onCropped.
                        String fromPath = data.getExtras().getString("src");
                        File savedFile = createSavedFile();
                        String filePath = ImageUtils.copyImage(this, new File(fromPath), savedFile, true, ImageUtils.DEFAULT_QUALITY);
                        if (pickCallback != null) {
                            pickCallback.onCropped(filePath, data.getExtras().getString("data"));
                            pickCallback = null;
                        }
                    } else {
                        if (pickCallback != null) {
                            pickCallback.onCanceled();
                            pickCallback = null;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving or copying cancels the callback instead of reporting
                // a path.
                e.printStackTrace();
                if (pickCallback != null) {
                    pickCallback.onCanceled();
                    pickCallback = null;
                }
            }
        } else {
            if (requestCode == requestCodeCamera || requestCode == requestCodeAlbum || requestCode == requestCodeCrop) {
                if (pickCallback != null) {
                    pickCallback.onCanceled();
                    pickCallback = null;
                }
            }
        }
	}

	/**
	 * Each of these is followed by the activity dropping the stored callback, so one callback
	 * hears at most one outcome unless requestTakePhoto stores it again.
	 */
	public interface PickCallback {

        void onCanceled();

		void onPicked(String filePath);

		void onCropped(String filePath, String cropRect);

	}


}
