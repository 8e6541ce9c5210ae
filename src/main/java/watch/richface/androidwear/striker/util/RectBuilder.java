package watch.richface.androidwear.striker.util;

import android.graphics.Rect;

/**
 * Builds the square tap areas of the face.
 */
public final class RectBuilder {

    private static final float HALF_SIZE = 30f;

    private RectBuilder() {
    }

    /**
     * A square of 60 layout units centred on (x, y), given in layout units from the top-left,
     * scaled to the screen.
     */
    public static Rect createRect(float x, float y, float scale) {
        return new Rect(Math.round((x - HALF_SIZE) * scale), Math.round((y - HALF_SIZE) * scale),
                Math.round((x + HALF_SIZE) * scale), Math.round((y + HALF_SIZE) * scale));
    }
}
