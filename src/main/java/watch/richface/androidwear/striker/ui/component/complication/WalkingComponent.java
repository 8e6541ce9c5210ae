/*
 * Draws a walking goal complication: a tinted icon, the background overlay, a progress graphic,
 * and the current duration beside its percentage of the goal, with WALk and GOAL captions. The
 * values are read from the shared ConfigData on every frame, so apart from paints and bitmaps
 * nothing is cached between draws. initComponent must run before any draw, since it creates the
 * paints and loads the icon and both background images. Color and ambient changes then retint
 * those paints in place.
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

public class WalkingComponent extends BaseComponent {

    private Paint textPaint;
    private Paint textValuePaint;
    private Paint textTitlePaint;

    private Paint complicationBgPaint;
    private Paint iconPaint;
    private Paint basePaint;
    private Position position;

    private Bitmap componentIcon;

    private StringBuilder sbValue = new StringBuilder();

    public WalkingComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.position = position;

        textPaint = new Paint();
        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(30f));
        textPaint.setAntiAlias(true);

        textValuePaint = new Paint(textPaint);
        // The value and title paints start as copies of textPaint, and the title is then shrunk to
        // 20 scaled units.
        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(primaryTypeface);
        textTitlePaint.setTextSize(getScaledSize(20f));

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

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 19);
        // Both background fields are inherited from the base class and are set here along with the
        // icon.
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 2);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);

        // Sets the interactive colors; it needs every paint created above.
        onColorChange(false);
    }

    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawWalkingData(canvas);
        }
    }

    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawWalkingData(canvas);
    }

    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Only textPaint and the background paint switch antialiasing; the value, title and icon
        // paints keep theirs.
        switchAntialias(ambientMode, textPaint, complicationBgPaint);
        onColorChange(ambientMode);
    }

    public void onColorChange(boolean ambientMode) {

        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);

        textPaint.setColor(presetColor.getTextColor());
        textValuePaint.setColor(presetColor.getTextColor());
        textTitlePaint.setColor(presetColor.getTextColor());
        // The icon is tinted through a color filter built from the preset's color id, while all
        // text uses the preset's text color.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
    }

    private void drawWalkingData(Canvas canvas) {

        // The icon is centered on its own width, 42 scaled units left of the position and 50 below
        // it.
        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(position.getX()) - componentIcon.getWidth() * 0.5f - getScaledSize(42f),
                getScaledSize(position.getY() + 50f),
                iconPaint);

        drawComplicationOver(canvas, position, complicationBgPaint, complicationOverImagePaint);

        sbValue.setLength(0);
        // The cast drops the fraction, so a duration of 45.7 shows as 45.
        sbValue.append((int) ConfigData.get().currentWalkingDuration);

        // The duration is a float, so this is a floating-point division. For example, duration 45
        // against goal 60 gives 75.0. Duration 90 against goal 60 gives 150, which the next line
        // clamps to 100.
        float percentageStat = ConfigData.get().currentWalkingDuration / ConfigData.get().goalWalking * 100;

        percentageStat = percentageStat > 100 ? 100 : percentageStat;

        // The progress graphic receives the clamped value, so it never draws past full.
        drawProgressImages(canvas, complicationOverImagePaint, getScaledSize(position.getX()), getScaledSize(position.getY()), percentageStat);

        // %.0f rounds to a whole number, so 74.6 prints as 75%.
        String percentageToDraw = String.format("%.0f", percentageStat) + "%";

        drawText(canvas, textValuePaint, sbValue.toString(), getScaledSize(position.getX()), getScaledSize(position.getY() + 70f));
        // Unlike the value text, these captions pass raw position values rather than getScaledSize
        // results.
        drawTextInCenterHorizontal(canvas, textPaint, percentageToDraw, position.getX(), position.getY() + 30);
        drawTextInCenterHorizontal(canvas, textTitlePaint, "WALk", position.getX(), position.getY() - 26);

        drawTextInCenterHorizontal(canvas, textTitlePaint, "GOAL", position.getX(), position.getY() - 4);
    }
}
