/*
 * Draws the watch battery as a ten step indicator image with the percentage beside it. Each frame
 * reads the level from ConfigData, picks one of ten bitmaps in steps of ten, and draws it at the
 * position stored under the key battery. In ambient mode it draws only when full ambient is on and
 * the user is premium; otherwise ambient frames leave it out. The indicator image is tinted by a
 * color filter of the preset text color, while the percentage text uses the configured border
 * color.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class WatchBatteryComponent extends BaseComponent {

    private Paint batteryPaint;
    private Paint colorPaint;
    private Paint colorIconPaintOpacity;
    private Bitmap batteryIndicator;
    private Position watchBatteryPosition;
    private StringBuilder batteryValue = new StringBuilder();

    public WatchBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        colorPaint = new Paint();
        colorPaint.setTypeface(primaryTypeface);
        colorPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        // The drawing position comes from PositionUtil under the key battery.
        watchBatteryPosition = PositionUtil.getInstance().getPosition("battery");

        // Loads the lowest step so that the field holds an image before the first frame.
        batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);

        batteryPaint = new Paint();
        batteryPaint.setTypeface(primaryTypeface);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextSize(getScaledSize(20f));

        onColorChange(false);
    }

    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // Both conditions are required; if either is off, ambient frames draw nothing for this
        // component.
        if (ConfigData.get().fullAmbient && ConfigData.get().isPremium()) {
            drawBatteryAnalog(canvas);
        }
    }

    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawBatteryAnalog(canvas);
    }

    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Only colorPaint switches antialiasing; the text paint keeps it on.
        switchAntialias(ambientMode, colorPaint);

        onColorChange(ambientMode);
    }

    public void onColorChange(boolean ambientMode) {

        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        // The text color comes from the configured border color rather than the preset, and it is
        // read only here, so it updates only when onColorChange runs again.
        batteryPaint.setColor(ConfigData.get().borderColor);
    }

    private void drawBatteryAnalog(Canvas canvas) {

        Integer batteryLevel = ConfigData.get().watchBatteryLevel;

        batteryValue.setLength(0);

        // Each band includes its upper bound: 10 or below picks image 0, 11 to 20 picks image 1,
        // and so on up to 91 to 100 for image 9, so 37 picks image 3. A level above 100 matches no
        // band and keeps the previous frame's image.
        if (batteryLevel <= 10) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);
        }

        if (batteryLevel > 10 && batteryLevel <= 20) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 1);
        }

        if (batteryLevel > 20 && batteryLevel <= 30) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 2);
        }

        if (batteryLevel > 30 && batteryLevel <= 40) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 3);
        }

        if (batteryLevel > 40 && batteryLevel <= 50) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 4);
        }

        if (batteryLevel > 50 && batteryLevel <= 60) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 5);
        }

        if (batteryLevel > 60 && batteryLevel <= 70) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 6);
        }

        if (batteryLevel > 70 && batteryLevel <= 80) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 7);
        }

        if (batteryLevel > 80 && batteryLevel <= 90) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 8);
        }

        if (batteryLevel > 90 && batteryLevel <= 100) {
            batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 9);
        }

        // The bitmap gets raw position values, while the text below scales its coordinates and
        // sits 20 units right and 30 down.
        drawBitmap(canvas, batteryIndicator, watchBatteryPosition.getX(), watchBatteryPosition.getY(), colorPaint);
        // Example: level 37 prints as 37%.
        batteryValue.append(batteryLevel);
        batteryValue.append("%");
        drawText(canvas, batteryPaint, batteryValue.toString(),
                getScaledSize(watchBatteryPosition.getX() + 20f),
                getScaledSize(watchBatteryPosition.getY() + 30));
    }
}
