/*
 * Draws a water counter as a water caption above the current count, which is read from ConfigData
 * each frame. Both text rows are raised by an offset fixed in initComponent, which is smaller at
 * the bottom slot. Interactive frames add the complication overlay everywhere except the bottom
 * slot, and ambient frames draw only the text unless full ambient is on.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class WaterCounterComponent extends BaseComponent {

    private Paint textPaint;
    private Paint titlePaint;

    private Position waterPosition;

    private float bottomPositionYOffset;

    private StringBuilder sbValue = new StringBuilder();

    public WaterCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // Created here; initComponent configures it and copies it into titlePaint, so
        // initComponent must run before any color change or draw.
        textPaint = new Paint();
    }

    public void initComponent(Position waterPosition) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.waterPosition = waterPosition;
        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(28f));
        textPaint.setAntiAlias(true);
        titlePaint = new Paint(textPaint);

        // The offset is 8 scaled units at the bottom slot and 14 elsewhere, and it is subtracted
        // from both text rows.
        bottomPositionYOffset = getScaledSize(ComplicationPosition.BOTTOM.equals(complicationPosition)?8:14f);

        onColorChange(false);
    }

    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawWaterData(canvas);
        }
    }

    protected void drawInteractiveMode(Canvas canvas, Object... args) {

        if(!ComplicationPosition.BOTTOM.equals(complicationPosition)) {
            drawComplicationOver(canvas, waterPosition, complicationBgPaint, complicationOverImagePaint);
        }

        drawWaterData(canvas);
    }

    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Both text paints switch antialiasing, then the colors are reapplied for the new mode.
        switchAntialias(ambientMode, textPaint, titlePaint);
        onColorChange(ambientMode);
    }

    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        textPaint.setColor(presetColor.getTextColor());
        titlePaint.setColor(presetColor.getTextColor());
    }

    private void drawWaterData(Canvas canvas) {
        sbValue.setLength(0);
        sbValue.append("water");
        // Example: with position y 100 and the offset scaling to 14, the caption row sits at 91
        // and the count row at 126.
        drawTextInCenterHorizontal(canvas, titlePaint, sbValue.toString(), waterPosition.getX(), waterPosition.getY() + 5 - bottomPositionYOffset);
        sbValue.setLength(0);
        // The builder is reused for both strings, and the count is preceded by a leading space.
        sbValue.append(" ");
        sbValue.append(ConfigData.get().currentWater);

        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(), waterPosition.getX(), waterPosition.getY() + 40 - bottomPositionYOffset);
    }
}
