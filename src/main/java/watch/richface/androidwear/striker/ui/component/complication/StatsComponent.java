/*
 * Draws a static stats complication: a background and a tinted icon centered just above the given
 * position, with no values shown. In ambient mode it draws only when fullAmbient is on, and
 * otherwise nothing appears. Each ambient change switches anti-aliasing and applies colors again
 * through onColorChange.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class StatsComponent extends BaseComponent {

    // Objects
    private Paint complicationBgPaint;
    private Paint iconPaint;
    // Position
    private Position statsPosition;
    // Images
    private Bitmap componentIcon;

    public StatsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /*******************************************************
     * Initialize
     */

    @Override
    public void initComponent(Position position) {

        // The background and the icon are both placed from this position. The icon is centered 5
        // units higher by subtracting half its pixel width and height.
        statsPosition = position;

        // Complication Bg Paint
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // Icon Paint
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);
        // These assign inherited fields that this class does not read itself, only base helpers
        // such as drawComplicationOver.
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 4);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);

        onColorChange(false);
    }

    /*******************************************************
     * Draw Ambient
     */

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... userObjects) {
        // With fullAmbient off, nothing is drawn, so the complication disappears in reduced
        // ambient.
        if (ConfigData.get().fullAmbient)
            drawInteractiveMode(canvas, userObjects);
    }

    /*******************************************************
     * Draw Interactive
     */

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... userObjects) {
        // Complication
        drawComplicationOver(canvas, statsPosition, complicationBgPaint, complicationOverImagePaint);
        // Icon
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(statsPosition.getX()) - (componentIcon.getWidth() * .5f), getScaledSize(statsPosition.getY() - 5f) - (componentIcon.getHeight() * .5f), iconPaint);
    }

    /*******************************************************
     * Ambient / Interactive Mode
     */

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the background paint has its anti-aliasing switched, and iconPaint keeps its
        // setting.
        switchAntialias(inAmbientMode, complicationBgPaint);

        // On color change when mode changing
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        // The icon is tinted with the preset's text color through a color filter, so it follows
        // the mode-specific preset that getPresetColor returns.
        PresetColor presetColor = getPresetColor(inAmbientMode);
        // Color Icon
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }


}
