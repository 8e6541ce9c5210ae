package watch.richface.androidwear.striker.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters that tint the artwork.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Paints every visible pixel of a bitmap in the colour, keeping its alpha.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Rotates the hue (degrees), scales the saturation (1 keeps it) and adds the brightness
     * (-255 to 255) of what is drawn.
     */
    public static ColorFilter adjustColor(float hue, float saturation, float brightness) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);

        float cos = (float) Math.cos(Math.toRadians(hue));
        float sin = (float) Math.sin(Math.toRadians(hue));
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        matrix.postConcat(new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * -lumR, lumG + cos * -lumG + sin * -lumG, lumB + cos * -lumB + sin * (1 - lumB), 0, 0,
                lumR + cos * -lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * -lumB + sin * -0.283f, 0, 0,
                lumR + cos * -lumR + sin * -(1 - lumR), lumG + cos * -lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0}));
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
