/*
 * Draws a stopwatch: a reset image, PLAY and STOP labels, and a minutes:seconds:hundredths
 * readout, and it keeps the elapsed time those digits show. The running flag lives in the shared
 * ConfigData, while the start instant and the banked total live in this instance. play() stamps
 * startTime, stop() adds the run since that stamp to timeSwap, and each draw while running
 * recomputes the digits from timeSwap plus the current run. While the stopwatch is not running,
 * the draw skips that recompute, so the last digits stay on screen until resetStopWatch() zeroes
 * them.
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
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class StopwatchComponent extends BaseComponent {

    private Paint stopwatchPaint;
    private Paint stopwatchPaintTitle;
    private Paint stopwatchPaintLayer;
    private Position stopwatchPosition;
    private Bitmap resetBitmap;

    /**
     * Instant of the latest play(); the elapsed time of the current run is measured from it.
     */
    private long startTime = System.currentTimeMillis();

    private long timeInMills = 0;
    /**
     * Milliseconds banked by stop() from earlier runs; pause() and resetStopWatch() clear it.
     */
    private long timeSwap = 0;
    private long finalTime = 0;

    /**
     * These readout parts are the last computed values, kept between frames so a stopped stopwatch
     * still shows its final time.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int milliseconds = 0;

    /**
     * Reused each frame to build the readout without allocating a new builder.
     */
    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    public void initComponent(Position position) {

        this.stopwatchPosition = position;
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        resetBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(primaryTypeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(getScaledSize(20f));
        // Both copies take the typeface, color and size stopwatchPaint has at this point, and
        // later color changes only touch stopwatchPaint.
        stopwatchPaintTitle = new Paint(stopwatchPaint);
        stopwatchPaintLayer = new Paint(stopwatchPaint);
        stopwatchPaintLayer.setTextSize(getScaledSize(50f));
        stopwatchPaintLayer.setAlpha(80);

        // Applies the interactive colors; it dereferences stopwatchPaint, so it must run after the
        // paint is created.
        onColorChange(false);
    }

    protected void drawAmbientMode(Canvas canvas, Object... args) {

        // With full ambient on, ambient frames match interactive ones; both branches draw the same
        // data here.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawStopwatchData(canvas);
        }
    }

    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawStopwatchData(canvas);
    }

    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        switchAntialias(ambientMode, stopwatchPaint);
        onColorChange(ambientMode);
    }

    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        stopwatchPaint.setColor(presetColor.getTextColor());
    }

    private void drawStopwatchData(Canvas canvas) {

        // The previous frame ended with the larger digit size, so the smaller size is set again
        // before the image is drawn.
        stopwatchPaint.setTextSize(getScaledSize(20f));

        drawBitmapNoScale(canvas,
                resetBitmap,
                getScaledSize(stopwatchPosition.getX()) - resetBitmap.getWidth() * 0.5f,
                getScaledSize(stopwatchPosition.getY() + 18f),
                stopwatchPaint);
        drawText(canvas, stopwatchPaintTitle, "PLAY", getScaledSize(stopwatchPosition.getX() - 120f), getScaledSize(stopwatchPosition.getY() + 40f));
        drawText(canvas, stopwatchPaintTitle, "STOP", getScaledSize(stopwatchPosition.getX() + 60f), getScaledSize(stopwatchPosition.getY() + 40f));

        stopwatchPaint.setTextSize(getScaledSize(50f));

        sbValue.setLength(0);

        if (ConfigData.get().isStopWatchRunning) {
            // Example: with 2500 ms banked and 63270 ms since play(), finalTime is 65770, so 65 s
            // gives minutes 1 and seconds 5, and 6577 % 100 gives 77 hundredths, shown as
            // 01:05:77.
            timeInMills = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMills;
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            milliseconds = (int) (finalTime / 10) % 100;
        }

        // Each part is zero padded to two digits, and minutes of 100 or more print in full.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }

        if (milliseconds < 10) {
            sbValue.append(":").append("0").append(milliseconds);
        } else {
            sbValue.append(":").append(milliseconds);
        }

        drawTextInCenterHorizontal(canvas, stopwatchPaint, sbValue.toString(), 0,
                stopwatchPosition.getY() + getScaledSize(10f));
    }


    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    public void stop() {
        // This banks the time since play() so the next play() continues from it. A stopwatch that
        // is not running has nothing to bank.
        if (ConfigData.get().isStopWatchRunning) {
            timeSwap += System.currentTimeMillis() - startTime;
        }
        ConfigData.get().isStopWatchRunning = false;
    }

    /**
     * Unlike stop(), this discards the banked total without adding the current run, so the next
     * play() counts from zero.
     */
    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap = 0;
    }

    public void play() {
        // Calling this while already running restarts the current run from now and drops the time
        // since the previous stamp, because nothing is banked here.
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every counter, so a stopped stopwatch shows 00:00:00; the next play() overwrites
     * startTime.
     */
    public void resetStopWatch() {
        timeInMills = 0;
        timeSwap = 0;
        finalTime = 0;
        startTime = 0;
        seconds = 0;
        minutes = 0;
        milliseconds = 0;
        ConfigData.get().isStopWatchRunning = false;
    }

}
