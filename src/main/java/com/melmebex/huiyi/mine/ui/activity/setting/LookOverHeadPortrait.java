/*
 * Shows the current avatar and lets the user replace it. A picture picked from the gallery is
 * decoded into the clip view, which then takes the avatar's place along with the save button. Save
 * writes the clipped bitmap as a JPEG into the cache directory, uploads that file, and on success
 * returns its local path with RESULT_OK. Read, write and upload errors are shown as toasts, and
 * the screen stays open.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.mine.entity.ChangeUserHeadData;
import com.melmebex.huiyi.mine.widget.ClipImageLayout;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the avatar; a picture picked from the gallery is cropped in the clip view, uploaded, and
 * its file path returned as "head_portrait_path" with RESULT_OK.
 */
public class LookOverHeadPortrait extends AppBarActivity {
    /**
     * This code tells the gallery result apart in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    private ImageView ivHeadPortrait;
    private ClipImageLayout clipImageLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_over_head_portrait;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.head_portrait_title));
        ivHeadPortrait = findViewById(R.id.ivHeadPortrait);
        clipImageLayout = findViewById(R.id.clipImageLayout);
        // Both the placeholder and the error image are the default icon, so a missing or failing
        // avatar URL shows that icon.
        Glide.with(this).load(UserManager.getInstance().getHeadPortraitIconUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_my_default_icon).error(R.mipmap.ic_my_default_icon))
                .into(ivHeadPortrait);
        // The pick intent asks for any image type.
        findViewById(R.id.tvChoosePhoto).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK));
        // The save button is only made visible after a picked picture decodes, so by then the clip
        // view holds a bitmap.
        findViewById(R.id.tvSave).setOnClickListener(v -> upload(clipImageLayout.getClippedBitmap()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel, or a result without a URI are ignored.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The stream is closed by the try block, and a failure to open the URI ends up in the
        // catch below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode, and then the screen stays
            // unchanged with no message.
            if (bitmap != null) {
                clipImageLayout.setImageBitmap(bitmap);
                // The avatar is hidden and the clip view shown, so the user crops the new picture.
                ivHeadPortrait.setVisibility(View.GONE);
                clipImageLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.tvSave).setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            toast(e.getMessage());
        }
    }

    private void upload(Bitmap bitmap) {
        // The file name is fixed, so each save overwrites the last one in the cache directory.
        File file = new File(getCacheDir(), "head_portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The output stream is closed before the upload starts, so the file is complete when
            // it is sent. JPEG quality is 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            toast(e.getMessage());
            // Returning here means a file that failed to write is never uploaded.
            return;
        }
        RemoteApi.uploadAvatar(file).compose(this.<ApiResponse<ChangeUserHeadData>>bindToLife())
                .subscribe(new ResponseObserver<ChangeUserHeadData>() {
                    @Override
                    public void onSuccess(ApiResponse<ChangeUserHeadData> response) {
                        // The path returned is the local cache file, not a server address.
                        setResult(RESULT_OK, new Intent().putExtra("head_portrait_path", file.getAbsolutePath()));
                        finish();
                    }

                    @Override
                    public boolean onError(ResponseError e) {
                        // The error is shown and the screen stays open, so the user can save
                        // again.
                        toast(e.getMessage());
                        return true;
                    }
                });
    }
}
