package testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;

/** Pictures the user could choose from the album or hold in front of the camera. */
public final class Pictures {
    private Pictures() {
    }

    /** A white picture holding the text as a QR code; without text, a plain white picture. */
    public static Bitmap qr(String text, int size) throws Exception {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (text.isEmpty()) return picture;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (matrix.get(x, y)) picture.setPixel(x, y, Color.BLACK);
            }
        }
        return picture;
    }

    /** The picture saved as a PNG file, as the album hands it out. */
    public static Uri file(Bitmap picture, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
