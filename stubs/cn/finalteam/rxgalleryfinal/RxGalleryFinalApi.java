// Stands in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library, not served on Maven Central).
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

/**
 * Picks one image through the system picker (ACTION_PICK). The picked image is copied into the
 * cache folder and reported as an ImageRadioResultEvent; with cropping on, a centre square of it
 * is then saved next to it and its path handed to the crop listener.
 */
public class RxGalleryFinalApi {
    private static final int REQUEST_PICK = 0x5a11;
    private static final RxGalleryFinalApi INSTANCE = new RxGalleryFinalApi();
    private Activity activity;
    private boolean crop;
    private IRadioImageCheckedListener cropListener;

    public static RxGalleryFinalApi getInstance(Activity activity) {
        INSTANCE.activity = activity;
        return INSTANCE;
    }

    public RxGalleryFinalApi onCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        cropListener = listener;
        return this;
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> result) {
        PickFragment fragment = new PickFragment();
        fragment.result = result;
        activity.getFragmentManager().beginTransaction().add(fragment, "rxgalleryfinal").commitNow();
        // The system picker opens here, where RxGalleryFinal shows its own gallery screen of the
        // phone's images.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        return this;
    }

    void onPicked(Activity host, Uri uri, RxBusResultDisposable<ImageRadioResultEvent> result) {
        try {
            File picked = new File(host.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = host.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            result.deliver(new ImageRadioResultEvent(new ImageCropBean(picked.getAbsolutePath())));
            if (!crop || cropListener == null) return;
            Bitmap src = BitmapFactory.decodeFile(picked.getAbsolutePath());
            if (src == null) return;
            int side = Math.min(src.getWidth(), src.getHeight());
            // The middle square is cut without showing anything to the user, where RxGalleryFinal
            // opens a crop screen; a 400 by 300 picture gives a side of 300 starting at x 50, y 0.
            Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
            File cropped = new File(host.getCacheDir(), "crop_" + picked.getName());
            try (OutputStream out = new FileOutputStream(cropped)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            cropListener.cropAfter(cropped.getAbsolutePath());
        } catch (IOException e) {
            Log.e("RxGalleryFinal", "picked image not readable: " + uri, e);
        }
    }

    /** Window-less fragment that receives the picker's result. */
    public static class PickFragment extends Fragment {
        RxBusResultDisposable<ImageRadioResultEvent> result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity host = getActivity();
            getFragmentManager().beginTransaction().remove(this).commit();
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null
                    && data.getData() != null && result != null) {
                INSTANCE.onPicked(host, data.getData(), result);
            }
        }
    }
}
