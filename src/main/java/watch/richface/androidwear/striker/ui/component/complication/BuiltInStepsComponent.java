/*
 * Shows the built-in step count below a steps icon in a complication slot. initComponent stores
 * the position, builds the paints, loads the icon and applies interactive colors. drawStepsData
 * then reads ConfigData.builtInSteps on each frame. The backdrop overlay is drawn only when the
 * slot is not BOTTOM, and in ambient mode nothing is drawn unless fullAmbient is set.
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

public class BuiltInStepsComponent extends BaseComponent {

    private Paint titlePaint;
    private Paint iconPaint;
    private StringBuilder value;

    private float bottomPositionYOffset;

    private Position position;

    private Bitmap stepsIcon;


    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPos) {
        super(context, complicationPos);
        value = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        titlePaint = new Paint();
        titlePaint.setTypeface(primaryTypeface);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(26));

        // Copy of titlePaint, so it shares the typeface, anti-alias and size; its white color is
        // then tinted through the color filter set in onColorChange.
        iconPaint = new Paint(titlePaint);
        iconPaint.setColor(Color.WHITE);

        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        // 0 for the BOTTOM slot and 14 for any other, before scaling.
        bottomPositionYOffset = getScaledSize(ComplicationPosition.BOTTOM.equals(complicationPosition) ? 0 : 14);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas c, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawStepsData(c);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas c, Object... args) {
        drawStepsData(c);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);
        // Only titlePaint has its anti-aliasing switched; iconPaint keeps the setting it copied at
        // init.
        switchAntialias(inAmbient, titlePaint);
        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        PresetColor pc = getPresetColor(isAmbient);
        titlePaint.setColor(pc.getTextColor());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(pc.getColorId()));

    }

    private void drawStepsData(Canvas c) {
        value.setLength(0);
        // The constant comes first in equals, so a null slot counts as not BOTTOM and gets the
        // overlay.
        if(!ComplicationPosition.BOTTOM.equals(complicationPosition)){
            drawComplicationOver(c, position, complicationBgPaint, complicationOverImagePaint);
        }

        // Centers the icon on x and on a point 20 units above the slot center by subtracting half
        // its width and half its height.
        drawBitmapNoScale(c, stepsIcon, (getScaledSize(position.getX()) - stepsIcon.getWidth() * 0.5f), (getScaledSize(position.getY() - 20) - stepsIcon.getHeight() * 0.5f), iconPaint);

        value.append(ConfigData.get().builtInSteps);
        drawTextInCenterHorizontal(c, titlePaint, value.toString(), position.getX(), position.getY() + 30);
    }
}
