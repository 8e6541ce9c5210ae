/*
 * Draws the phone battery level as a full image chosen by charge band, plus a percentage text
 * rotated 90 degrees. The level is read from ConfigData.phoneBatteryLevel on every draw, so no
 * update call is needed, and initComponent only prepares the paints and a default image.
 * Interactive mode always draws the level. Ambient mode draws it only when both fullAmbient and
 * premium are on.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class PhoneBatteryComponent extends BaseComponent {

    // Objects
    private Paint batteryPaint;
    private Paint colorPaint, colorIconPaint, colorIconPaintOpacity;
    // String
    private StringBuilder batteryValue = new StringBuilder();
    // Position
    private Position watchBatteryPosition;
    private Rect rect = new Rect();
    // Images
    private Bitmap batteryIndicator;

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /*******************************************************
     * Initialize
     */

    @Override
    public void initComponent(Position position) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        // Color Paint
        colorPaint = new Paint();
        colorPaint.setTypeface(primaryTypeface);
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);

        // Color icon paint
        colorIconPaint = new Paint();
        colorIconPaint.setAntiAlias(true);

        // Color icon paint opacity
        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        // The if guards only the position assignment, so the bitmap load below runs in every case.
        // When a position is passed in, watchBatteryPosition stays unset.
        if (position == null)
            // Watch battery
            watchBatteryPosition = PositionUtil.getInstance().getPosition("phoneBattery");
        // Battery Indicator
        batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 0);

        // Battery Indicator Text
        batteryPaint = new Paint();
        batteryPaint.setTypeface(primaryTypeface);
        batteryPaint.setColor(Color.WHITE);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextSize(getScaledSize(22f));

        // onColorChange here only calls the base class, so the paints keep the colors set above.
        onColorChange(false);
    }

    /*******************************************************
     * Draw Ambient
     */

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... userObjects) {
        if (ConfigData.get().fullAmbient && ConfigData.get().isPremium())
            drawBatteryAnalog(canvas);
    }

    /*******************************************************
     * Draw Interactive
     */

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... userObjects) {
        drawBatteryAnalog(canvas);
    }

    /*******************************************************
     * Change Interactive / Ambient
     */

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Anti-aliasing is switched on colorPaint, the paint used for the battery image, not on
        // batteryPaint, which draws the text.
        switchAntialias(inAmbientMode, colorPaint);

        // On color change when mode changing
        onColorChange(inAmbientMode);
    }

    /*******************************************************
     * Change Color
     */

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

    }

    /*******************************************************
     * Helpers
     */

    // Battery Indicator
    private void drawBatteryAnalog(Canvas canvas) {
        Integer batteryLevel = ConfigData.get().phoneBatteryLevel;

        // The text is the raw level plus "%", so 57 gives "57%".
        batteryValue.setLength(0);
        batteryValue.append(batteryLevel).append("%");
        // Each band maps to an image index: below 1 gives 0, 1–20 gives 1, 21–40 gives 2, 41–60
        // gives 3, 61–80 gives 4 and 81–100 gives 5. A level of 57 falls in 41–60 and picks index
        // 3. A level above 100 matches no band and keeps the previous image.
        if (batteryLevel < 1) {
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 0);
        }
        if (batteryLevel >= 1 && batteryLevel <= 20) {
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 1);
        }
        if (batteryLevel > 20 && batteryLevel <= 40) {
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 2);
        }
        if (batteryLevel > 40 && batteryLevel <= 60) {
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 3);
        }
        if (batteryLevel > 60 && batteryLevel <= 80) {
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 4);
        }
        if (batteryLevel > 80 && batteryLevel <= 100) {
            batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 5);
        }

        // Draw Battery image icon
        canvas.drawBitmap(batteryIndicator, 0f, 0f, colorPaint);
        // Draw Battery value text
        float batteryTextRotationX = getScaledSize(460f);
        // The image is drawn at the canvas origin without scaling, while the text is anchored at
        // scaled (460, 200).
        float batteryTextRotationY = getScaledSize(200f);
        batteryPaint.getTextBounds(batteryValue.toString(), 0, batteryValue.toString().length(), rect);
        // save/restore keeps the 90-degree rotation about the text anchor to this text alone, so
        // later drawing on the canvas is not rotated. The text runs downward from the anchor.
        canvas.save();
        canvas.rotate(90f, batteryTextRotationX, batteryTextRotationY);
        canvas.drawText(batteryValue.toString(), batteryTextRotationX, batteryTextRotationY, batteryPaint);
        canvas.restore();
    }

}
