/*
 * Draws one pre-rendered overlay bitmap at the canvas origin, tinted to the current preset text
 * color. initComponent loads the bitmap, builds the paints and then calls onColorChange. Each
 * ambient switch calls onColorChange again, so the tint follows the ambient or interactive preset.
 * In ambient mode the overlay is drawn only when fullAmbient is set.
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
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class AdditionalImagesComponent extends BaseComponent {

    private Paint mainPaint;
    private Paint additionalPaint;
    private Paint locationPaint;

    private Bitmap numbers;

    public AdditionalImagesComponent(Context context) {
        super(context);

        // These early paints are replaced in initComponent, and mainPaint stays null until then,
        // so onColorChange must not run before initComponent.
        locationPaint = new Paint();
        additionalPaint = new Paint();
    }

    @Override
    public void initComponent(Position pos) {
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setDither(true);
        mainPaint.setFilterBitmap(true);

        // Copy of mainPaint, so it starts with the same anti-alias, dither and bitmap filtering
        // flags but keeps its own color filter.
        additionalPaint = new Paint(mainPaint);

        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setTypeface(secondaryTypeface);
        locationPaint.setTextSize(getScaledSize(24));

        numbers = ImageUtil.get().getBitmap("additional_images", 0);

        onColorChange(false);
    }


    @Override
    public void drawAmbientMode(Canvas c, Object... args) {
        if(ConfigData.get().fullAmbient){
            drawInteractiveMode(c, args);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas c, Object... args) {
        // The bitmap is drawn unscaled at the origin; its color comes only from the color filter
        // set in onColorChange.
        c.drawBitmap(numbers, 0, 0, additionalPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);
        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        PresetColor pc = getPresetColor(isAmbient);
        locationPaint.setColor(pc.getTextColor());

        mainPaint.setColorFilter(ColorUtil.getSimpleColorFilter(pc.getTextColor()));
        additionalPaint.setColorFilter(ColorUtil.getSimpleColorFilter(pc.getTextColor()));
    }

}
