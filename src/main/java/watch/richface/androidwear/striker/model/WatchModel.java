package watch.richface.androidwear.striker.model;

import android.graphics.Typeface;

import java.util.Calendar;

/**
 * The screen the face draws on (size, scale against the 480 x 480 layout, centre), the time of
 * the frame being drawn, and the typefaces.
 */
public final class WatchModel {

    public static final float LAYOUT_SIZE = 480f;

    private static final WatchModel INSTANCE = new WatchModel();

    private float scale = 1f;
    private float centerX = LAYOUT_SIZE / 2;
    private float centerY = LAYOUT_SIZE / 2;
    private final Calendar calendar = Calendar.getInstance();

    private final Typeface primaryTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    private final Typeface secondaryTypeface = Typeface.create("sans-serif", Typeface.BOLD);
    private final Typeface thirdTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

    private WatchModel() {
    }

    public static WatchModel get() {
        return INSTANCE;
    }

    /**
     * Sets the surface size.
     */
    public void setScreenSize(int width, int height) {
        scale = width / LAYOUT_SIZE;
        centerX = width / 2f;
        centerY = height / 2f;
    }

    /**
     * Sets the time of the frame being drawn.
     */
    public void setTime(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    public float getScale() {
        return scale;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        return thirdTypeface;
    }
}
