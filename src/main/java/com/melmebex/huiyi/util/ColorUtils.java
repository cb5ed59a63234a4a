package com.melmebex.huiyi.util;

public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Blend {@code color1} and {@code color2} channel by channel (including alpha)
     * using the given ratio.
     *
     * @param ratio of which to blend. 0.0 will return {@code color1}, 0.5 will
     *              give an even blend, 1.0 will return {@code color2}.
     */
    public static int blendColor(float ratio, int color1, int color2) {
        // Each channel, alpha included, moves linearly from color1 toward color2 and is truncated
        // toward zero. At ratio 0.5, red 0x00 and 0xFF give 127. The ratio must stay within 0 to
        // 1, or a channel can leave 0 to 255 and spill into its neighbour.
        int alpha1 = color1 >> 24 & 0xff;
        int red1 = color1 >> 16 & 0xff;
        int green1 = color1 >> 8 & 0xff;
        int blue1 = color1 & 0xff;
        return (alpha1 + (int) (((color2 >> 24 & 0xff) - alpha1) * ratio)) << 24
                | (red1 + (int) (((color2 >> 16 & 0xff) - red1) * ratio)) << 16
                | (green1 + (int) (((color2 >> 8 & 0xff) - green1) * ratio)) << 8
                | (blue1 + (int) (ratio * ((color2 & 0xff) - blue1)));
    }
}
