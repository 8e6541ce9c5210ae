/*
 * Draws a dual battery gauge: an overlay image and two copies of one hand image, each rotated
 * about the same center by a battery level. The phone hand sweeps clockwise from 210 degrees and
 * the watch hand counterclockwise from 150 degrees, each across 120 degrees as the level goes from
 * 0 to 100. The paints and the rect are created in the constructor and configured in
 * initComponent, which must run before drawing. Both modes first draw the circle pill background
 * from ComplicationBgRender and tell it whether the frame is interactive.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ComplicationBgRender;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private Paint textPaint;
    private Paint circlePaint;
    private Paint complicationBgPaint;

    private Bitmap componentHand;
    private Bitmap componentOverlay;
    private Position batteryPosition;
    /**
     * Inset from the circle background's size; it is set in initComponent.
     */
    private RectF mRectPosition;

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // Created in the constructor so that initComponent only has to configure them.
        circlePaint = new Paint();
        textPaint = new Paint();
        mRectPosition = new RectF();
    }

    public void initComponent(Position batteryPosition) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.batteryPosition = batteryPosition;

        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22f));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("additional_images", 1);

        float rectSize = getScaledSize(6f);

        // The rect spans the circle background less the inset on each side; if the scaled inset is
        // 6, a background 100 wide gives a left of 6 and a right of 94.
        mRectPosition.set(rectSize, rectSize, ComplicationBgRender.get().getCircleBgWidth() - rectSize, ComplicationBgRender.get().getCircleBgHeight() - rectSize);
        onColorChange(false);
    }

    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        switchAntialias(ambientMode, textPaint, complicationBgPaint);
        onColorChange(ambientMode);
    }

    public void onColorChange(boolean ambientMode) {

        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        // The text paint gets a hue, saturation and brightness filter from the preset, and it also
        // draws every bitmap below, so the overlay and both hands take that tint.
        textPaint.setColorFilter(ColorUtil.adjustColor(presetColor.getHueValue(), presetColor.getSatValue(), presetColor.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {


        // The position is an offset from the watch center and is scaled before it is added.
        float x = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float y = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        // Each save and restore pair isolates its block's rotations, so the next image starts
        // unrotated.
        canvas.save();
        canvas.drawBitmap(componentOverlay, x - componentOverlay.getWidth() / 2, y - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        canvas.save();

        // The two rotations add about the same pivot, so 50% gives 210 + 60 = 270 degrees and 100%
        // gives 330.
        canvas.rotate(210, x, y);
        canvas.rotate(ConfigData.get().phoneBatteryLevel / 100f * 120, x, y);
        // Centering the hand bitmap on the pivot makes it turn in place.
        canvas.drawBitmap(componentHand, x - componentHand.getWidth() / 2, y - componentHand.getHeight() / 2, textPaint);
        canvas.restore();

        canvas.save();

        // The negative sweep turns the watch hand the other way, so 50% gives 150 - 60 = 90
        // degrees and 100% gives 30.
        canvas.rotate(150, x, y);
        canvas.rotate(ConfigData.get().watchBatteryLevel / 100f * -120, x, y);

        canvas.drawBitmap(componentHand, x - componentHand.getWidth() / 2, y - componentHand.getHeight() / 2, textPaint);
        canvas.restore();
    }
}
