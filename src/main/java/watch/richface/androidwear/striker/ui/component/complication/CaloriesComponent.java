/*
 * Shows calories burned against a goal in a complication slot: an icon, the backdrop overlay,
 * progress images, the raw calorie count, a capped percentage and the "CAL"/"GOAL" labels.
 * initComponent stores the slot position, sets up the paints, loads the icon plus the two
 * complication backdrop bitmaps into inherited fields, and applies interactive colors. On every
 * frame, drawCaloriesData reads the current and goal calories from ConfigData, so updates appear
 * on the next draw without extra calls. onAmbientModeChange and onColorChange use the paints built
 * in initComponent, so they must come after it.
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

public class CaloriesComponent extends BaseComponent {

    private Paint textPaint;
    private Paint textValuePaint;
    private Paint textTitlePaint;
    /**
     * Reused on each draw and emptied before the count is appended.
     */
    private StringBuilder sbValue;

    private Position position;

    private Paint basePaint;
    /**
     * Hides the inherited field of the same name, so drawComplicationOver and switchAntialias in
     * this class receive this paint.
     */
    private Paint complicationBgPaint;
    private Paint iconPaint;

    private Bitmap componentIcon;


    public CaloriesComponent(Context context, ComplicationPosition complicationPos) {
        super(context, complicationPos);
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.position = position;
        textPaint = new Paint();
        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(30));
        textPaint.setAntiAlias(true);

        // Independent copies of textPaint, so later changes to textPaint, including its anti-alias
        // switch, do not carry over to them.
        textValuePaint = new Paint(textPaint);

        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(primaryTypeface);
        textTitlePaint.setTextSize(getScaledSize(20));

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 22);
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 2);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);

        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas c, Object... args) {
        // Both branches end in drawCaloriesData, so ambient output differs only through paints
        // changed in onAmbientModeChange.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(c, args);
        }else {
            drawCaloriesData(c);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas c, Object... args) {
        drawCaloriesData(c);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);
        switchAntialias(inAmbient, textPaint, complicationBgPaint);
        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        PresetColor pc = getPresetColor(isAmbient);
        textPaint.setColor(pc.getTextColor());
        textValuePaint.setColor(pc.getTextColor());
        textTitlePaint.setColor(pc.getTextColor());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(pc.getColorId()));

    }

    private void drawCaloriesData(Canvas c){
        // The icon goes left of center by half its width plus 42 scaled units and 50 units below
        // center; the backdrop overlay is drawn after it, on top.
        drawBitmapNoScale(c, componentIcon, getScaledSize(position.getX()) - componentIcon.getWidth() * 0.5f - getScaledSize(42), getScaledSize(position.getY() + 50), iconPaint);
        drawComplicationOver(c, position, complicationBgPaint, complicationOverImagePaint);

        sbValue.setLength(0);
        // The (int) cast drops any fractional part before display.
        sbValue.append((int)ConfigData.get().currentCalories);

        // Example: 4000 current calories against a 2000 goal gives a ratio of 2 and a percent of
        // 200, which is capped to 100 for both the progress images and the "100%" label. Values
        // below 0 are not clamped.
        float ratio = ConfigData.get().currentCalories / ConfigData.get().goalCalories;
        float percent = ratio * 100;
        if(percent > 100){
            percent = 100;
        }

        drawProgressImages(c, complicationOverImagePaint, getScaledSize(position.getX()), getScaledSize(position.getY()), percent);

        String percentValue = String.format("%.0f", percent).concat("%");

        // The value text starts 20 units left of center, unlike the biking layout, and uses scaled
        // coordinates, while the centered helpers take raw position values.
        drawText(c, textValuePaint, sbValue.toString(), getScaledSize(position.getX() - 20), getScaledSize(position.getY() + 70));
        drawTextInCenterHorizontal(c, textPaint, percentValue, position.getX(), position.getY() + 30);
        drawTextInCenterHorizontal(c, textTitlePaint, "CAL", position.getX(), position.getY() - 26);
        drawTextInCenterHorizontal(c, textTitlePaint, "GOAL", position.getX(), position.getY() - 4);
    }
}
