/*
 * Renders text as a QR code bitmap with ZXing and can stamp a logo in its centre. encodeQrCode
 * asks QRCodeWriter for a bit matrix at the requested size with high error correction. It paints
 * set modules in the given colour and the rest opaque white, then passes the bitmap to overlayLogo
 * if a logo is present. When isShowLogo is true, the logo is first framed by addWhiteRoundBorder:
 * a white bitmap 15 px larger, stroked, rounded and with the logo centred on it. createQrCode and
 * createQrCodeWithColor are shortcuts that end in encodeQrCode without the frame.
 */
package com.melmebex.huiyi.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 向二维码图片中央添加商标
     */
    private static Bitmap overlayLogo(Bitmap res, Bitmap trademark) {
        Bitmap bitmap = null;
        if (res == null) {
            return null;
        }
        if (trademark == null) {
            return res;
        }
        int bitmapWidth = res.getWidth();
        int bitmapHeight = res.getHeight();
        int trademarkWidth = trademark.getWidth();
        int trademarkHeight = trademark.getHeight();
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }
        if (trademarkWidth == 0 || trademarkHeight == 0) {
            return res;
        }
        // Scales the logo so its width becomes one fifth of the code width. For a 500 px code and
        // a 200 px logo, the scale is 100 / 200 = 0.5.
        float bitmapScaleFactor = 1F * bitmapWidth / 5;
        float logoScale = bitmapScaleFactor / trademarkWidth;
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(res, 0, 0, null);
            // Scaling about the code's centre means the logo, drawn next at centred unscaled
            // coordinates, lands centred at its reduced size.
            canvas.scale(logoScale, logoScale, bitmapWidth / 2, bitmapHeight / 2);
            canvas.drawBitmap(trademark, (bitmapWidth - trademarkWidth) / 2, (bitmapHeight - trademarkHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null rather than a partly drawn image.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * centered the overlay bitmap in base bitmap.
     * must ensure the base size is bigger than overlay.
     */
    private static Bitmap overlayCentered(Bitmap base, Bitmap overlay) {
        int base_w = base.getWidth();
        int base_h = base.getHeight();
        Bitmap fresh = Bitmap.createBitmap(base_w, base_h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fresh);
        canvas.drawBitmap(base, 0, 0, null);
        // Shifting right by one halves the spare space on each axis, so the overlay sits centred.
        // A 115 px base and a 100 px overlay give an offset of 7.
        canvas.drawBitmap(overlay, (base_w - overlay.getWidth()) >> 1, (base_h - overlay.getHeight()) >> 1, null);
        canvas.save();
        canvas.restore();
        return fresh;
    }

    /**
     * 生成二维码,无圆角
     *
     * @param text      所要生成的二维码的文本
     * @param width     二维码宽度
     * @param height    二维码高度
     * @param logoImage 二维码中央图像
     * @return 二维码图片
     */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap logoImage) {
        return createQrCodeWithColor(text, width, height, logoImage, "black");
    }

    /**
     * 生成二维码
     *
     * @param text      所要生成的二维码的文本
     * @param width     二维码宽度
     * @param height    二维码高度
     * @param logoImage 二维码中央图像
     * @param color     二维码颜色
     * @return 二维码图片
     */
    public static Bitmap createQrCodeWithColor(String text, int width, int height, Bitmap logoImage, String color) {
        return encodeQrCode(text, width, height, logoImage, color, false);
    }

    /**
     * 生成二维码
     *
     * @param content    所要生成的二维码的文本
     * @param width      二维码宽度
     * @param height     二维码高度
     * @param logoImg    二维码中央图像
     * @param color      二维码颜色
     * @param isShowLogo 是否给中央图像加上白色圆角边框
     * @return 二维码图片
     */
    public static Bitmap encodeQrCode(String content, int width, int height, Bitmap logoImg,
                                      String color, Boolean isShowLogo) {
        try {
            // Null or empty content returns null before any encoding is attempted.
            if (content == null || "".equals(content))
                return null;
            Bitmap logo = logoImg;
            // Comparing with true unboxes isShowLogo, so a null Boolean throws here.
            if (true == isShowLogo)
                logo = addWhiteRoundBorder(logoImg);
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H can recover roughly 30% damaged modules, which leaves room for a centred
            // logo to cover part of the code.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错率
            // QRCodeWriter scales the matrix to width × height, so each x, y below maps to exactly
            // one pixel.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Color.parseColor accepts names such as "black" or "#RRGGBB" and throws
                        // IllegalArgumentException for anything else, which the WriterException
                        // catch does not handle.
                        pixels[y * width + x] = Color.parseColor(color); //二维码颜色
                    } else {
                        pixels[y * width + x] = 0xffffffff; // 背景颜色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Without a logo the plain code is returned; otherwise overlayLogo may return null if
            // drawing fails.
            return null == logo ? bitmap : overlayLogo(bitmap, logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces a fully opaque white bitmap of the given size, used as the logo's frame.
     */
    private static Bitmap createWhiteBitmap(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] sourcePixel = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sourcePixel[y * width + x] = 0xffffffff;
            }
        }
        bmp.setPixels(sourcePixel, 0, width, 0, 0, width, height);
        return bmp;
    }

    /**
     * 生成圆角图片
     */
    private static Bitmap toRoundedCorners(Bitmap source, float round) {
        Bitmap roundedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        Canvas canvas = new Canvas(roundedBitmap);
        // Clears the canvas to transparent and draws an opaque rounded rectangle as a mask. SRC_IN
        // then keeps source pixels only inside the mask, so the corners stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);
        return roundedBitmap;
    }

    /**
     * 给图片加边框
     */
    private static Bitmap drawBorder(Bitmap bitmap) {
        // Draws into the bitmap it is given, which must be mutable, and returns that same object.
        Canvas canvas = new Canvas(bitmap);
        // A fresh canvas clips to the whole bitmap. The 20 px stroke is centred on its edge, so
        // about 10 px of it falls inside on each side.
        Rect rect = canvas.getClipBounds();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    /**
     * 给bitmap设置白色边框（形成白色边框了之后，给图片加上白色边框，让二维码与白色框的距离变大）
     * 而且要把白色边框设置圆角
     *
     * @param bitmap logo的bitmap
     * @return 中央图像
     */
    private static Bitmap addWhiteRoundBorder(Bitmap bitmap) {
        // 白色边框，比中央图像宽度多15px，高度多15px。
        Bitmap whiteBitmap = createWhiteBitmap(bitmap.getWidth() + 15, bitmap.getHeight() + 15);
        Bitmap tempwhiteBitmap = drawBorder(whiteBitmap);
        // Corners are rounded with a 20 px radius after the stroke is drawn, so the rounding cuts
        // through the stroked edge.
        tempwhiteBitmap = toRoundedCorners(tempwhiteBitmap, 20);
        whiteBitmap = tempwhiteBitmap;
        // 给logo加上白色边框后的合成bitmap
        Bitmap roundBitmap = overlayCentered(whiteBitmap, bitmap);
        return roundBitmap;
    }
}
