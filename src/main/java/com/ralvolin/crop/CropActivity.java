package com.ralvolin.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralvolin.android.utils.FileUtils;
import com.ralvolin.android.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data Uri to the aspect ratio of the "ratio" extra (width /
 * height, default 1), keeping the largest centred part, and shows that crop. Confirm writes it as
 * JPEG of the quality in the "limit" extra and returns RESULT_OK with the source image's path in
 * "src" and the cropped file's path in "data". Cancel, back, or an image that can't be read
 * return RESULT_CANCELED.
 */
public class CropActivity extends Activity {

    private String srcPath;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srcPath = FileUtils.getFilePathFromUri(this, getIntent().getData());
        Bitmap source = srcPath == null ? null : BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            finish();
            return;
        }
        cropped = centreCrop(source, getIntent().getFloatExtra("ratio", 1.0F));
        setContentView(R.layout.activity_crop);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_confirm).setOnClickListener(v -> save());
    }

    /**
     * A 400x300 source and ratio 1 give the 300x300 part from x 50.
     */
    static Bitmap centreCrop(Bitmap source, float ratio) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > height * ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    private void save() {
        File file = FileUtils.getDiskCacheDir(this, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra("limit", ImageUtils.DEFAULT_QUALITY), out);
            setResult(RESULT_OK, new Intent().putExtra("src", srcPath).putExtra("data", file.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
