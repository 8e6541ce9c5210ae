/*
 * Draws a heart-rate readout: an icon above the value followed by "BPM". The icon blinks while a
 * reading is in progress. initComponent loads the icon and sets up the text paint and two icon
 * paints, then applies the interactive colors. onColorChange stores the current preset, which the
 * blink needs, so initComponent must run before any draw. Interactive drawing adds the overlay
 * background, except at the BOTTOM position. Reduced ambient mode draws only the data.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class HeartRateComponent extends BaseComponent {
    private Paint basePaint;
    private Paint textPaint;
    private StringBuilder sbValue = new StringBuilder();
    private Paint activePaint;
    private Bitmap componentIcon;
    private Position position;
    private float bottomPositionYOffset;
    /**
     * The preset is cached here by onColorChange because drawHeartRateData needs its color id for
     * the blink on every frame.
     */
    private PresetColor colorPreset;

    public HeartRateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.position = position;
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 5);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getScaledSize(24f));
        textPaint.setAntiAlias(true);
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);
        // activePaint copies basePaint's antialias, dither and filter settings. Its color filter
        // is set only while a reading is active.
        activePaint = new Paint(basePaint);
        bottomPositionYOffset = getScaledSize((!ComplicationPosition.BOTTOM.equals(complicationPosition) ? 14f : 12f));
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawHeartRateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        // At the BOTTOM position the overlay background is not drawn, so only the icon and value
        // appear there.
        if (!ComplicationPosition.BOTTOM.equals(complicationPosition)) {
            drawComplicationOver(canvas, position, complicationBgPaint, complicationOverImagePaint);
        }
        drawHeartRateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        switchAntialias(ambientModeOn, textPaint);
        onColorChange(ambientModeOn);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        colorPreset = getPresetColor(inAmbientMode);
        textPaint.setColor(colorPreset.getTextColor());

        // basePaint tints the icon with the preset color when no reading is in progress.
        basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorPreset.getColorId()));
    }

    private void drawHeartRateData(Canvas canvas) {
        if (ConfigData.get().readingHeartRate) {
            // blink the icon every other second while a reading is in progress
            int seconds = DateUtil.getSeconds(Calendar.getInstance());
            // On even seconds the icon turns white, and on odd seconds it takes the preset color.
            // For example, second 4 gives white and second 7 gives the preset.
            activePaint.setColorFilter(ColorUtil.getSimpleColorFilter(seconds % 2 == 0 ? Color.WHITE : colorPreset.getColorId()));
        }
        // The icon is centered 20 units above the position. It is drawn with activePaint while
        // reading and with basePaint otherwise.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(position.getX()) - (componentIcon.getWidth() * 0.5f), getScaledSize(position.getY() - 20f) - (componentIcon.getHeight() * 0.5f), ConfigData.get().readingHeartRate ? activePaint : basePaint);
        sbValue.setLength(0);
        // A heart rate of 72 gives the text "72 BPM".
        sbValue.append(ConfigData.get().heartRate).append(" ").append("BPM");
        // The text is centered 5 units left of the position and 25 units below it, under the icon.
        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(), position.getX() - 5f, position.getY() + 25f);
    }
}
