/*
 * Draws the digital clock: hours and minutes as one string, seconds only in interactive mode, and
 * an AM/PM marker when 24-hour format is off. initComponent loads six named layout positions from
 * PositionUtil, builds the paints and then applies colors, and onAmbientModeChange applies colors
 * again for the new mode. Each draw rebuilds the text from the model calendar in reused
 * StringBuilders. Premium users outside the reduced ambient layout get text size 80 at the regular
 * positions, and every other case gets size 100 at the "Free" positions.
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
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {

    // Objects
    private Paint hourMinutePaint;
    private Paint secondsPaint;
    private Paint formatPaint;
    private Paint alarmPaint;
    // String
    private StringBuilder hourSbValue = new StringBuilder();
    private StringBuilder formatSbValue = new StringBuilder();
    private StringBuilder secSbValue = new StringBuilder();
    // Position
    private Position positionDigitalHour;
    /**
     * Each element has a premium position and a "Free" fallback, and the draw method picks one per
     * element from premium status and ambient mode.
     */
    private Position positionDigitalHourFree;
    private Position positionDigitalSecond;
    private Position positionDigitalSecondFree;
    private Position positionDigitalFormat;
    private Position positionDigitalFormatFree;
    // Images
    private Bitmap iconAlarm;

    public HourDigitalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /*******************************************************
     * Initialize
     */

    @Override
    public void initComponent(Position position) {

        // Digits use the model's third typeface and AM/PM uses the secondary one. The position
        // argument is not read, so all coordinates come from the named PositionUtil entries below.
        Typeface digitalFont = WatchModel.get().getThirdTypeface();
        Typeface amPmFont = WatchModel.get().getSecondaryTypeface();

        // Position
        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalHourFree = PositionUtil.getInstance().getPosition("hourDigitalHourFree");
        positionDigitalSecond = PositionUtil.getInstance().getPosition("hourDigitalSecond");
        positionDigitalSecondFree = PositionUtil.getInstance().getPosition("hourDigitalSecondFree");
        positionDigitalFormat = PositionUtil.getInstance().getPosition("hourDigitalFormat");
        positionDigitalFormatFree = PositionUtil.getInstance().getPosition("hourDigitalFormatFree");

        // Images
        iconAlarm = ImageUtil.get().getBitmap("additional_images", 2);

        // Hours and minutes
        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(digitalFont);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setTextSize(getScaledSize(80f));

        // Alarm
        alarmPaint = new Paint();
        alarmPaint.setAntiAlias(true);

        // AM/PM
        formatPaint = new Paint(hourMinutePaint);
        formatPaint.setColor(Color.WHITE);
        formatPaint.setTypeface(amPmFont);
        formatPaint.setTextSize(getScaledSize(26f));
        formatPaint.setFakeBoldText(true);

        // Seconds
        secondsPaint = new Paint(hourMinutePaint);
        // This size is only a starting value, because each interactive draw resets it to scaled 36
        // (premium) or 45.
        secondsPaint.setTextSize(10f * WatchModel.get().getScale());

        // This runs last because it sets colors on all three text paints, which must already
        // exist.
        onColorChange(false);
    }

    /*******************************************************
     * Draw Ambient
     */

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... userObjects) {
        // Always draw in ambient mode
        drawHourAndMinutesAndSeconds(canvas, false);
    }


    /*******************************************************
     * Draw Interactive
     */

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... userObjects) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    /*******************************************************
     * Change Interactive / Ambient
     */

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the hour/minute paint has its anti-aliasing switched, and colors are then worked
        // out again for the new mode.
        switchAntialias(inAmbientMode, hourMinutePaint);

        // On color change when mode changing
        onColorChange(inAmbientMode);
    }

    /*******************************************************
     * Change Color
     */

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        PresetColor presetColor = getPresetColor(inAmbientMode);

        // In reduced ambient (fullAmbient off) all text is forced to white, and in every other
        // case the preset color is used. getPresetColor receives the mode, so the preset can
        // differ in ambient.
        if (!ConfigData.get().fullAmbient && inAmbientMode) {
            hourMinutePaint.setColor(Color.WHITE);
            formatPaint.setColor(Color.WHITE);
            secondsPaint.setColor(Color.WHITE);
        } else {
            hourMinutePaint.setColor(presetColor.getColorId());
            formatPaint.setColor(presetColor.getColorId());
            secondsPaint.setColor(presetColor.getColorId());
        }
    }

    /*******************************************************
     * Helpers
     */

    // Method to draw digital time
    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean isInteractive) {

        // DateUtil returns the hour already in 12- or 24-hour form, depending on use24hFormat.
        int mHour = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int mMinute = DateUtil.getMinutes(WatchModel.get().getCalendar());
        int mSecond = DateUtil.getSeconds(WatchModel.get().getCalendar());

        // The builders persist across frames, so they are cleared before each draw.
        hourSbValue.setLength(0);
        secSbValue.setLength(0);

        // In 24-hour mode, or with leadingZero set, a single-digit hour is padded with "0" (7
        // becomes "07"). In plain 12-hour mode it is padded with a space (7 becomes " 7").
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (mHour < 10) {
                hourSbValue.append("0").append(mHour);
            } else {
                hourSbValue.append(mHour);
            }
        } else {
            if (mHour < 10) {
                hourSbValue.append(" ").append(mHour);
            } else {
                hourSbValue.append(mHour);
            }
        }
        hourSbValue.append(":");
        // Minutes of 10 or more are appended as they are, and smaller values go through
        // TimeUtil.formatTwoDigitNumber.
        if (mMinute < 10) {
            hourSbValue.append(TimeUtil.formatTwoDigitNumber(mMinute));
        } else {
            hourSbValue.append(mMinute);
        }

        // Draw hours and minute
        boolean isFreeConfig = !isInteractive && !ConfigData.get().fullAmbient;
        // isFreeConfig is true only in ambient mode with fullAmbient off. Premium without
        // isFreeConfig gives size 80 at positionDigitalHour, and any other case gives size 100 at
        // positionDigitalHourFree, so a premium user in reduced ambient gets the free layout.
        hourMinutePaint.setTextSize(getScaledSize(ConfigData.get().isPremium() && !isFreeConfig ? 80f : 100f));
        drawText(canvas, hourMinutePaint, hourSbValue.toString(), getScaledSize((ConfigData.get().isPremium() && !isFreeConfig) ? positionDigitalHour.getX() : positionDigitalHourFree.getX()), getScaledSize((ConfigData.get().isPremium() && !isFreeConfig) ? positionDigitalHour.getY() : positionDigitalHourFree.getY()));

        // Draw seconds
        if (isInteractive) {
            // The hour text is measured before hourSbValue is cleared and reused for seconds.
            // Swapping these steps would measure the seconds string instead.
            float textLength = getTextLength(hourMinutePaint, hourSbValue.toString());
            hourSbValue.setLength(0);
            // Seconds always have two digits, so 5 becomes "05".
            hourSbValue.append(String.format("%02d", mSecond));
            secondsPaint.setTextSize(getScaledSize(ConfigData.get().isPremium() ? 36f : 45f));
            // For premium, x is the end of the hour text minus scaled 14, so the seconds follow
            // the width of the time string. That width is already in pixels and is not passed
            // through getScaledSize. Free users get the fixed x of positionDigitalSecondFree.
            drawText(canvas, secondsPaint, hourSbValue.toString(), ConfigData.get().isPremium() ? textLength - getScaledSize(14f) : getScaledSize(positionDigitalSecondFree.getX()), getScaledSize((ConfigData.get().isPremium()) ? positionDigitalSecond.getY() : positionDigitalSecondFree.getY()));
        }

        // Draw Format
        if (!ConfigData.get().use24hFormat) {
            formatSbValue.setLength(0);
            formatSbValue.append(DateUtil.getHourFormat(Calendar.getInstance(), false));
            drawText(canvas, formatPaint, formatSbValue.toString(), getScaledSize((ConfigData.get().isPremium() && !isFreeConfig) ? positionDigitalFormat.getX() : positionDigitalFormatFree.getX()), getScaledSize((ConfigData.get().isPremium() && !isFreeConfig) ? positionDigitalFormat.getY() : positionDigitalFormatFree.getY()));
        }

    }

}
