/*
 * Shows a coffee counter as two centered text lines: the word "coffee" above the current count
 * from ConfigData. initComponent configures the paint made in the constructor, copies it for the
 * title and applies interactive colors. In interactive mode, and in ambient mode with fullAmbient
 * set, the backdrop overlay is added for any slot except BOTTOM. Plain ambient draws only the two
 * text lines.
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

public class CoffeeCounterComponent extends BaseComponent {

    private Paint textPaint;
    private Paint titlePaint;
    private StringBuilder sbValue;

    private Position coffeePosition;

    private float bottomPositionYOffset;


    public CoffeeCounterComponent(Context context, ComplicationPosition complicationPos) {
        super(context, complicationPos);
        // Created here and configured, not replaced, in initComponent; titlePaint is copied from
        // it only after that setup.
        textPaint = new Paint();
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position pos) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.coffeePosition = pos;

        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(28));
        textPaint.setAntiAlias(true);

        titlePaint = new Paint(textPaint);

        // 8 for the BOTTOM slot and 14 otherwise, scaled, then subtracted from both text lines to
        // lift them.
        bottomPositionYOffset = getScaledSize(complicationPosition.equals(ComplicationPosition.BOTTOM)?8:14);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas c, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(c, args);
        }else {
            drawCoffeeData(c);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas c, Object... args) {
        if(!ComplicationPosition.BOTTOM.equals(complicationPosition)){
            drawComplicationOver(c, coffeePosition, complicationBgPaint, complicationOverImagePaint);
        }
        drawCoffeeData(c);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);
        // Both paints are passed because titlePaint is a separate copy and would not follow
        // changes to textPaint.
        switchAntialias(inAmbient, textPaint, titlePaint);
        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        PresetColor pc = getPresetColor(isAmbient);
        textPaint.setColor(pc.getTextColor());
        titlePaint.setColor(pc.getTextColor());

    }

    private void drawCoffeeData(Canvas c) {
        sbValue.setLength(0);
        sbValue.append("coffee");
        // Both lines share the same offset, so they stay 35 units apart: the title at y + 5 and
        // the count at y + 40, each minus bottomPositionYOffset.
        drawTextInCenterHorizontal(c, titlePaint, sbValue.toString(), coffeePosition.getX(), coffeePosition.getY() + 5 - bottomPositionYOffset);

        sbValue.setLength(0);
        sbValue.append(ConfigData.get().currentCoffee);
        drawTextInCenterHorizontal(c, textPaint, sbValue.toString(), coffeePosition.getX(), coffeePosition.getY() + 40 - bottomPositionYOffset);
    }
}
