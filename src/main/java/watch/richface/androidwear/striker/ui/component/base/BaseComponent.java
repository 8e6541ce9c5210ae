package watch.richface.androidwear.striker.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Base of the components. draw() dispatches to the ambient or interactive drawing, and the
 * helpers take coordinates relative to the watch centre: raw layout units for drawBitmap,
 * drawTextInCenterHorizontal and drawComplicationOver, values already scaled for the others.
 */
public abstract class BaseComponent implements Component {

    private static final int PROGRESS_STEPS = 10;

    protected Context context;
    protected ComplicationPosition complicationPosition;

    protected Bitmap complicationBackground;
    protected Bitmap complicationBackgroundOver;
    protected Paint complicationBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected Paint complicationOverImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BaseComponent(Context context) {
        this(context, null);
    }

    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this.context = context;
        this.complicationPosition = complicationPosition;
    }

    @Override
    public void draw(Canvas canvas, boolean ambient, Object... args) {
        if (ambient) {
            drawAmbientMode(canvas, args);
        } else {
            drawInteractiveMode(canvas, args);
        }
    }

    protected abstract void drawAmbientMode(Canvas canvas, Object... args);

    protected abstract void drawInteractiveMode(Canvas canvas, Object... args);

    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
    }

    @Override
    public void onAmbientModeChange(boolean ambient) {
    }

    /**
     * Tints the complication over images and progress images with the preset's colour.
     */
    @Override
    public void onColorChange(boolean ambient) {
        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(getPresetColor(ambient).getColorId()));
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
    }

    /*******************************************************
     * Helpers
     */

    protected float getScaledSize(float size) {
        return size * WatchModel.get().getScale();
    }

    protected float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    protected float getHalfTextLength(Paint paint, String text) {
        return getTextLength(paint, text) / 2f;
    }

    protected void switchAntialias(boolean ambient, Paint... paints) {
        for (Paint paint : paints) {
            paint.setAntiAlias(!ambient);
        }
    }

    /**
     * The preset of the ambient or the interactive background colour.
     */
    protected PresetColor getPresetColor(boolean ambient) {
        return PresetColor.getPresetColorById(ambient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
    }

    /**
     * Draws the bitmap with its top-left at (x, y), given in layout units.
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        drawBitmapNoScale(canvas, bitmap, getScaledSize(x), getScaledSize(y), paint);
    }

    /**
     * Draws the bitmap with its top-left at (x, y), given already scaled.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX() + x, WatchModel.get().getCenterY() + y, paint);
    }

    /**
     * Draws the text from (x, y), given already scaled, y being the baseline.
     */
    protected void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.drawText(text, WatchModel.get().getCenterX() + x, WatchModel.get().getCenterY() + y, paint);
    }

    /**
     * Draws the text centred horizontally on x, at the baseline y, both in layout units.
     */
    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float x, float y) {
        drawText(canvas, paint, text, getScaledSize(x) - getHalfTextLength(paint, text), getScaledSize(y));
    }

    /**
     * Draws the progress image of the percent, centred on (x, y), given already scaled.
     */
    protected void drawProgressImages(Canvas canvas, Paint paint, float x, float y, float percent) {
        int index = Float.isNaN(percent) ? 0 : Math.max(0, Math.min(PROGRESS_STEPS, Math.round(percent / (100f / PROGRESS_STEPS))));
        Bitmap progress = ImageUtil.get().getBitmap("progress_images", index);
        drawBitmapNoScale(canvas, progress, x - progress.getWidth() / 2f, y - progress.getHeight() / 2f, paint);
    }

    /**
     * Draws the complication background, then its over image, centred on the position in layout
     * units. Components that set neither get the plain complication background.
     */
    protected void drawComplicationOver(Canvas canvas, Position position, Paint bgPaint, Paint overPaint) {
        if (complicationBackground == null) {
            complicationBackground = ImageUtil.get().getBitmap("complication_images", 0);
        }
        if (complicationBackgroundOver == null) {
            complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 1);
        }
        float x = getScaledSize(position.getX());
        float y = getScaledSize(position.getY());
        drawBitmapNoScale(canvas, complicationBackground, x - complicationBackground.getWidth() / 2f, y - complicationBackground.getHeight() / 2f, bgPaint);
        drawBitmapNoScale(canvas, complicationBackgroundOver, x - complicationBackgroundOver.getWidth() / 2f, y - complicationBackgroundOver.getHeight() / 2f, overPaint);
    }
}
