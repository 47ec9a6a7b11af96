/*
 * Integer ARGB color helpers: compositeColors lays a foreground color over a background with alpha
 * blending, computing the combined alpha first and then each RGB channel from it, while setAlpha
 * replaces only a color's alpha byte.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    private static final ThreadLocal<double[]> ARGB_HOLDER = new ThreadLocal();

    public static int blendAlpha(int foregroundAlpha, int backgroundAlpha) {
        // The result is opaque if either input is opaque; e.g. both alphas 128 gives 255 -
        // 127*127/255 = 255 - 63 = 192.
        return 255 - (255 - backgroundAlpha) * (255 - foregroundAlpha) / 255;
    }

    public static int blendChannel(int foreground, int foregroundAlpha, int background, int backgroundAlpha, int alpha) {
        // Weights each channel by its alpha and normalises by the combined alpha; a combined alpha
        // of 0 returns 0 so the division never sees a zero divisor.
        return alpha == 0 ? 0 : (foreground * 255 * foregroundAlpha + background * backgroundAlpha * (255 - foregroundAlpha)) / (alpha * 255);
    }

    public static int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        int alpha = blendAlpha(foregroundAlpha, backgroundAlpha);
        return Color.argb(alpha, blendChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha), blendChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha), blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static int setAlpha(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            // 16777215 is 0xFFFFFF, which keeps the RGB bits, and the new alpha is shifted into
            // the top byte.
            return color & 16777215 | alpha << 24;
        } else {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
    }

}
