/*
 * Draws a step-goal complication: a tinted icon, a background with a progress image, the current
 * step count, the percentage of the goal and the fixed titles "STEPS" and "GOAL". Counts are read
 * from ConfigData on each draw. initComponent stores the given position, builds the paints, loads
 * images and then applies colors. Ambient mode draws the same content as interactive, and each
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

public class StepsComponent extends BaseComponent {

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

    public StepsComponent(Context context, ComplicationPosition complicationPosition) {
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
        // The title paint copies textPaint and then drops to size 20. Setting the same typeface
        // again changes nothing visible.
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

        // These assign fields inherited from BaseComponent that this class never reads itself,
        // only the base drawing helpers.
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 2);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);
        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 18);

        onColorChange(false);
    }

    /*******************************************************
     * Draw Ambient
     */

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... userObjects) {
        // Whether fullAmbient is on or off, the same steps drawing runs. Ambient output differs
        // only through the colors and anti-aliasing set on mode change.
        if (ConfigData.get().fullAmbient)
            drawInteractiveMode(canvas, userObjects);
        else
            drawStepsData(canvas);
    }


    /*******************************************************
     * Draw Interactive
     */

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... userObjects) {
        drawStepsData(canvas);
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
        // preset's main color id.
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

    // Method to draw steps component
    private void drawStepsData(Canvas canvas) {
        // Draw icon
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(position.getX()) - (componentIcon.getWidth() * .5f) - getScaledSize(42f), getScaledSize(position.getY() + 50f), iconPaint);

        // Complication
        drawComplicationOver(canvas, position, complicationBgPaint, complicationOverImagePaint);

        // Calculate steps into percent, capped at 100%
        sbValue.setLength(0);
        // The step count is appended raw, without grouping separators.
        sbValue.append(ConfigData.get().currentSteps);
        // The float cast avoids integer division: 2500 steps toward a goal of 10000 gives 25
        // rather than 0. Results above 100 are capped, so 12000 of 10000 gives 100.
        float stepsPercent = (((float) ConfigData.get().currentSteps / ConfigData.get().goalSteps) * 100f) > 100f ? 100f : ((float) ConfigData.get().currentSteps / ConfigData.get().goalSteps) * 100f;

        // Draw progress circle
        drawProgressImages(canvas, complicationOverImagePaint, getScaledSize(position.getX()), getScaledSize(position.getY()), stepsPercent);
        // Draw texts
        String stepsPercentText = String.format("%.0f", stepsPercent).concat("%");
        // The value text starts 20 design units left of the position x. drawText gets scaled
        // coordinates, while the centered texts below get unscaled ones.
        drawText(canvas, textValuePaint, sbValue.toString(), getScaledSize(position.getX() - 20f), getScaledSize(position.getY() + 70f));
        // The percent text is rounded by %.0f, so 25.4 becomes "25%", and it sits 30 units below
        // the position. The titles sit at −26 and −4.
        drawTextInCenterHorizontal(canvas, textPaint, stepsPercentText, position.getX(), position.getY() + 30f);
        drawTextInCenterHorizontal(canvas, textTitlePaint, "STEPS", position.getX(), position.getY() - 26f);
        drawTextInCenterHorizontal(canvas, textTitlePaint, "GOAL", position.getX(), position.getY() - 4f);
    }

}
