/*
 * Builds share posters off screen. A layout is inflated and sized in code, its text and a ZXing QR
 * code are filled in, and a remote image is loaded with Glide. The Glide target then calls
 * shareView, which measures and draws the view into a bitmap and shares or saves it. Sharing is
 * therefore asynchronous and happens only after the image loads. Nothing is shared for an unknown
 * card type or if the load fails.
 */
package com.melmebex.huiyi.common.jsbrige.poster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.share.ShareHelper;
import com.melmebex.huiyi.util.ImageSaver;
import com.melmebex.huiyi.common.api.entity.Info;
import com.melmebex.huiyi.common.api.entity.ShareCardBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PosterGenerator {
    /**
     * Single shared instance; the constructor is private and the target classes reach it through
     * shareView.
     */
    public static final PosterGenerator instance = new PosterGenerator();

    private PosterGenerator() { }

    /**
     * Returns null for a null or empty url or an encoding failure, and the caller puts that null
     * straight into the ImageView.
     */
    private final Bitmap createQrCode(String url, int width, int height) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            Map hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code be read with part of it damaged or covered.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);

            // Set modules become black pixels, the rest white
            int[] pixels = new int[width * height];
            // Pixels are stored row-major at j * width + i. For 120 dp at density 3 that is 360 x
            // 360 = 129,600 ints.
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    if (matrix.get(i, j)) {
                        pixels[j * width + i] = Color.BLACK;
                    } else {
                        pixels[j * width + i] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private final Bitmap roundCorners(Bitmap bitmap, float roundPX) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            output.setHasAlpha(true);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
            imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, imagePaint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Fills the poster and starts the avatar load; the Glide target does the actual rendering, so
     * this returns before anything is shared.
     */
    private final void fillPosterView(Activity activity, View view, ShareCardBean shareCardBean) {
        ImageView ivPosterQrCode = (ImageView) view.findViewById(R.id.ivPosterQrCode);
        TextView tvRate = (TextView) view.findViewById(R.id.tvRate);
        TextView tvPosterTitle = (TextView) view.findViewById(R.id.tvPosterTitle);
        TextView tvPosterSubTitle = (TextView) view.findViewById(R.id.tvPosterSubTitle);
        ImageView ivPosterAvatar = (ImageView) view.findViewById(R.id.ivPosterAvatar);

        TextView tvNormalStatus = (TextView) view.findViewById(R.id.tvNormalStatus);
        TextView tvInquiryStatus = (TextView) view.findViewById(R.id.tvInquiryStatus);
        TextView tvFurtherInquiryStatus = (TextView) view.findViewById(R.id.tvFurtherInquiryStatus);
        TextView tvHospital = (TextView) view.findViewById(R.id.tvHospital);
        TextView tvHospitalSub = (TextView) view.findViewById(R.id.tvHospitalSub);

        // The QR side is fixed at 120 dp whatever the poster size.
        int qrSize = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 120f);

        Info info = shareCardBean.getInfo();
        ivPosterQrCode.setImageBitmap(createQrCode(shareCardBean.getQrcode(), qrSize, qrSize));

        // Card type must be non-null, since hashCode is called on it.
        String cardType = shareCardBean.getCardType();
        switch (cardType.hashCode()) {
            // Each hash case is confirmed with equals, so only exactly "DEPT" or "DOCT" fills the
            // poster. Any other type leaves it empty and starts no load.
            case 2094661:
                if (cardType.equals("DEPT")) {
                    tvRate.setText(info.getRate());
                    tvPosterTitle.setText(info.getDeptOrDoctName());
                    tvPosterSubTitle.setText(info.getDoctProfe());

                    // Tags are only ever switched to VISIBLE here, so a hidden tag relies on the
                    // layout's own default visibility.
                    if (info.getTags().getNormalStatus()) {
                        tvNormalStatus.setVisibility(View.VISIBLE);
                    }
                    if (info.getTags().getInquiryStatus()) {
                        tvInquiryStatus.setVisibility(View.VISIBLE);
                    }
                    if (info.getTags().getFurtherInquiryStatus()) {
                        tvFurtherInquiryStatus.setVisibility(View.VISIBLE);
                    }
                    tvHospital.setText(info.getCorpName());
                    // Only the first department name is shown; a null or empty list leaves the
                    // subtitle as the layout set it.
                    if (info.getDeptName() != null && !info.getDeptName().isEmpty()) {
                        tvHospitalSub.setText(info.getDeptName().get(0));
                    }

                    // centerCrop crops the avatar to fill its view.
                    Glide.with(activity)
                            .asBitmap()
                            .load(info.getAvatar())
                            .centerCrop()
                            .into(new DeptPosterTarget(ivPosterAvatar, activity, view, shareCardBean, ivPosterAvatar));
                }
                break;
            case 2103868:
                if (cardType.equals("DOCT")) {
                    tvRate.setText(info.getRate());
                    tvPosterTitle.setText(info.getDeptOrDoctName());
                    tvPosterSubTitle.setText(info.getDoctProfe());

                    if (info.getTags().getNormalStatus()) {
                        tvNormalStatus.setVisibility(View.VISIBLE);
                    }
                    if (info.getTags().getInquiryStatus()) {
                        tvInquiryStatus.setVisibility(View.VISIBLE);
                    }
                    if (info.getTags().getFurtherInquiryStatus()) {
                        tvFurtherInquiryStatus.setVisibility(View.VISIBLE);
                    }
                    tvHospital.setText(info.getCorpName());
                    if (info.getDeptName() != null && !info.getDeptName().isEmpty()) {
                        tvHospitalSub.setText(info.getDeptName().get(0));
                    }

                    // The doctor path fills the same fields as the department path; it differs
                    // only in the Glide options and the target class.
                    Glide.with(activity)
                            .asBitmap()
                            .load(info.getAvatar())
                            .dontAnimate()
                            .into(new DoctorPosterTarget(ivPosterAvatar, activity, view, shareCardBean, ivPosterAvatar));
                }
                break;
        }
    }

    // Draws the laid-out view into a bitmap, then shares it or saves it locally depending on type
    private final void renderAndShare(View view, Activity activity, String type, int width, int height) {
        Bitmap bitmap;
        // The view is measured and laid out again at the exact size, so views changed by the image
        // load are placed before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel. 375 x 512 dp at density 3 is 1125 x 1536 px, about 6.9
        // MB.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Hash cases are again checked with equals, and an unmatched type draws the bitmap but
        // neither shares nor saves it.
        switch (type.hashCode()) {
            case 2592:
                if (type.equals("QQ")) {
                    new ShareHelper(activity).shareBitmap(bitmap, SHARE_MEDIA.QQ);
                }
                break;
            case 2785:
                if (type.equals("WX")) {
                    new ShareHelper(activity).shareBitmap(bitmap, SHARE_MEDIA.WEIXIN);
                }
                break;
            case 72607563:
                if (type.equals("LOCAL")) {
                    // Saving reports success through SaveSuccessCallback; no failure callback is
                    // passed here.
                    ImageSaver.saveToAlbum(activity, bitmap, new SaveSuccessCallback(activity));
                }
                break;
            case 79720:
                if (type.equals("PYQ")) {
                    new ShareHelper(activity).shareBitmap(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
        }

    }

    public final void createDoctorPoster(@NotNull Activity context, @NotNull ShareCardBean shareCardBean) {
        // Inflated with no parent, so the view is laid out by the explicit measure and layout
        // calls below rather than by a container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_doctor_poster, (ViewGroup) null);
        int MAX_WIDTH = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 375.0f);
        int MAX_HEIGHT = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 512f);
        // The view is sized before filling, and the 375 x 512 dp here must match the size the
        // avatar targets render at.
        view.measure(View.MeasureSpec.makeMeasureSpec(MAX_WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(MAX_HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        fillPosterView(context, view, shareCardBean);
    }

    public final void createFeedbackPoster(@NotNull Activity context, @NotNull String qrCodeUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poster_feedback_qrcode, (ViewGroup) null);
        // The loaded QR image goes into this view, which is both the field and the Glide target.
        ImageView ivSave = (ImageView) view.findViewById(R.id.ivSaveFeedBack);

        int MAX_WIDTH = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 375.0f);
        int MAX_HEIGHT = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 667f);
        // This method only measures; the layout step runs in renderAndShare once the image is
        // ready.
        view.measure(View.MeasureSpec.makeMeasureSpec(MAX_WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(MAX_HEIGHT, View.MeasureSpec.EXACTLY));
        Glide.with(context)
                .asBitmap()
                .load(qrCodeUrl)
                .centerCrop()
                .into(new FeedbackQrTarget(ivSave, view, context, MAX_WIDTH, MAX_HEIGHT, ivSave));
    }

    /**
     * Static entry point used by the Glide targets; it forwards to the private renderer on the
     * given instance.
     */
    public static final void shareView(PosterGenerator generator, View view, Activity activity, String type, int maxWidth, int maxHeight) {
        generator.renderAndShare(view, activity, type, maxWidth, maxHeight);
    }
}
