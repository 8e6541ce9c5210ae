/*
 * Draws a running-goal complication: a tinted icon, a background with a progress image, the
 * running duration, the percentage of the goal reached and the fixed titles "RUN" and "GOAL".
 * Values are read from ConfigData on each draw. initComponent stores the given position, builds
 * the paints, loads images into fields inherited from the base class and then applies colors. Each
 * ambient change switches anti-aliasing and applies colors again.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class RunningComponent extends BaseComponent {

    // Objects
    private Paint basePaint;
    private Paint textPaint;
    private Paint textValuePaint;
    private Paint textTitlePaint;
    private Paint complicationBgPaint;
    private Paint iconPaint;
    // String
    private StringBuilder sbValue = new StringBuilder();
    // Position
    private Position position;
    // Images
    private Bitmap componentIcon;

    public RunningComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /*******************************************************
     * Initialize
     */

    @Override
    public void initComponent(Position position) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        // Every drawing coordinate is an offset from this position.
        this.position = position;

        // Text Paint
        textPaint = new Paint();
        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(30f));
        textPaint.setAntiAlias(true);

        // Text Value Paint
        textValuePaint = new Paint(textPaint);

        // Text Title Paint
        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(primaryTypeface);
        textTitlePaint.setTextSize(getScaledSize(20f));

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

        // Base Paint
        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        // These assign fields inherited from BaseComponent that this class never reads itself, so
        // only the base drawing helpers can use them.
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 2);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);
        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 20);

        onColorChange(false);
    }

    /*******************************************************
     * Draw Ambient
     */

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... userObjects) {
        // Both branches end up in drawRunningData. Ambient output differs only through the colors
        // and anti-aliasing set on mode change.
        if (ConfigData.get().fullAmbient)
            drawInteractiveMode(canvas, userObjects);
        else
            drawRunningData(canvas);
    }


    /*******************************************************
     * Draw Interactive
     */

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... userObjects) {
        drawRunningData(canvas);
    }

    /*******************************************************
     * Change Interactive / Ambient
     */

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only textPaint and the background paint have anti-aliasing switched, and the value,
        // title and icon paints keep their own.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);

        // On color change when mode changing
        onColorChange(inAmbientMode);
    }

    /*******************************************************
     * Change Color
     */

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        // All three text paints take the preset's text color, and the icon is tinted with the
        // preset's main color id through a color filter.
        PresetColor presetColor = getPresetColor(inAmbientMode);

        // Text color
        textPaint.setColor(presetColor.getTextColor());
        textValuePaint.setColor(presetColor.getTextColor());
        textTitlePaint.setColor(presetColor.getTextColor());

        // Icon color
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
    }

    /*******************************************************
     * Helpers
     */

    // Method to draw running component
    private void drawRunningData(Canvas canvas) {
        // Draw icon
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(position.getX()) - (componentIcon.getWidth() * .5f) - getScaledSize(42f), getScaledSize(position.getY() + 50f), iconPaint);

        // Complication
        drawComplicationOver(canvas, position, complicationBgPaint, complicationOverImagePaint);

        // Calculate running duration into percent, capped at 100%
        sbValue.setLength(0);
        // The duration is shown truncated to a whole number by the int cast, so 42.9 becomes "42".
        sbValue.append((int) ConfigData.get().currentRunningDuration);
        // Percent is duration / goal × 100, capped at 100. A duration of 15 with a goal of 30
        // gives 50, and 45 with a goal of 30 gives 150, which is shown as 100. The ratio is
        // computed twice, once for the test and once for the value.
        float runningPercent = ((ConfigData.get().currentRunningDuration / ConfigData.get().goalRunning) * 100f) > 100f ? 100f : (ConfigData.get().currentRunningDuration / ConfigData.get().goalRunning) * 100f;

        // Draw progress circle
        drawProgressImages(canvas, complicationOverImagePaint, getScaledSize(position.getX()), getScaledSize(position.getY()), runningPercent);
        // Draw texts
        String runningPercentText = String.format("%.0f", runningPercent).concat("%");
        // The percent text is rounded to a whole number by %.0f, so 49.6 becomes "50%". The
        // duration text gets scaled coordinates, while the centered texts below get unscaled
        // design coordinates.
        drawText(canvas, textValuePaint, sbValue.toString(), getScaledSize(position.getX()), getScaledSize(position.getY() + 70f));
        // Layout relative to position y: titles at −26 and −4, percent at +30, duration at +70 and
        // icon at +50, with the icon 42 units left of center.
        drawTextInCenterHorizontal(canvas, textPaint, runningPercentText, position.getX(), position.getY() + 30f);
        drawTextInCenterHorizontal(canvas, textTitlePaint, "RUN", position.getX(), position.getY() - 26f);
        drawTextInCenterHorizontal(canvas, textTitlePaint, "GOAL", position.getX(), position.getY() - 4f);
    }

}
