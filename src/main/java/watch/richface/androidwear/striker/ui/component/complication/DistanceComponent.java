/*
 * Draws a distance-goal gauge. It shows an icon, an overlay background, progress images filled by
 * percent, the raw distance, the percentage and the labels "DIST" and "GOAL". initComponent builds
 * the paints, loads the icon and the two inherited background bitmaps, then applies the
 * interactive colors. onColorChange tints all three text paints and the icon from the current
 * preset. onAmbientModeChange switches antialiasing before recoloring. Every draw goes through
 * drawDistanceData, which reads the current distance and goal from ConfigData on each frame.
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

public class DistanceComponent extends BaseComponent {
    private Paint basePaint;
    private Paint textPaint;
    private Paint textValuePaint;
    /**
     * Smaller paint used for the two fixed labels.
     */
    private Paint textTitlePaint;
    private StringBuilder sbValue = new StringBuilder();
    private Bitmap componentIcon;
    private Position position;
    private Paint complicationBgPaint;
    private Paint iconPaint;

    public DistanceComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.position = position;
        textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(30f));
        textPaint.setAntiAlias(true);
        // Both copies take textPaint's typeface, white color, size 30 and antialiasing. Only the
        // title paint is then shrunk to 20.
        textValuePaint = new Paint(textPaint);
        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(typeface);
        textTitlePaint.setTextSize(getScaledSize(20f));

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        // The background bitmaps go into inherited fields that drawComplicationOver and
        // drawProgressImages presumably use, so they must be loaded before the first draw.
        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 17);
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 2);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Full ambient reuses the interactive drawing; both paths end in drawDistanceData.
        if (ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas,params);
        }else {
            drawDistanceData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDistanceData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        // Only textPaint and the background paint switch antialiasing. The value and title paints
        // keep the setting copied at init.
        switchAntialias(ambientModeOn, textPaint,complicationBgPaint);
        onColorChange(ambientModeOn);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        PresetColor presetColor = getPresetColor(inAmbientMode);
        textPaint.setColor(presetColor.getTextColor());
        textValuePaint.setColor(presetColor.getTextColor());
        textTitlePaint.setColor(presetColor.getTextColor());
        // Unlike the text, the icon is tinted through a color filter built from the preset's color
        // id.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
    }

    private void drawDistanceData(Canvas canvas) {
        // The icon is shifted left by half its width plus 42 scaled units, and placed 50 units
        // below the position.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(position.getX()) - (componentIcon.getWidth() * 0.5f) - getScaledSize(42), getScaledSize(position.getY()+50), iconPaint);
        // The overlay is drawn first so that the progress images and text painted after it appear
        // on top.
        drawComplicationOver(canvas, position, complicationBgPaint, complicationOverImagePaint);


        // Draw the progress
        sbValue.setLength(0);
        // The int cast drops any fractional part of the distance, so only whole units are shown.
        sbValue.append((int) ConfigData.get().currentDistance);
        // The progress is capped at 100. For example, a distance of 7500 against a goal of 5000
        // gives 150, which becomes 100.
        float progress = ((ConfigData.get().currentDistance / ConfigData.get().goalDistance) * 100f);
        progress =progress > 100 ? 100 : progress;
        drawProgressImages(canvas, complicationOverImagePaint,getScaledSize(position.getX()),getScaledSize(position.getY()),progress);

        // "%.0f" rounds to a whole number, so 66.6 shows as "67%".
        String progressText = String.format("%.0f", progress).concat("%");

        // The raw distance sits below the gauge, 15 units left of center and 70 units down.
        drawText(canvas, textValuePaint, sbValue.toString(), getScaledSize(position.getX()-15), getScaledSize(position.getY()+70));
        drawTextInCenterHorizontal(canvas, textPaint, progressText, position.getX(), position.getY()+30f);
        // "DIST" and "GOAL" are stacked above the center, with the percentage below it.
        drawTextInCenterHorizontal(canvas, textTitlePaint, "DIST", position.getX(), position.getY()-26f);
        drawTextInCenterHorizontal(canvas, textTitlePaint, "GOAL", position.getX(), position.getY()-4f);
    }
}
