/*
 * Draws a back image tinted with the preset's text color at the position named "back", in
 * interactive mode only. initComponent builds the paint, loads the image and then calls
 * onColorChange, which needs that paint. Each ambient-mode change reapplies the tint for the new
 * mode.
 */
package watch.richface.androidwear.striker.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.settings.enums.PresetColor;

public class BackComponent extends BaseComponent {
    private Paint backPaint;
    private Bitmap backImage;

    private Position backPosition;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        backPosition = PositionUtil.getInstance().getPosition("back");
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setFilterBitmap(true);

        backImage = ImageUtil.get().getBitmap("menu_exit_back_images", 0);

        onColorChange(false);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // The image is drawn 14 scaled units left of the stored x, so the offset grows with the
        // screen scale.
        drawBitmap(canvas, backImage, backPosition.getX()-getScaledSize(14), backPosition.getY(), backPaint);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }

    @Override
    public void onAmbientModeChange(boolean fullAmbient) {
        super.onAmbientModeChange(fullAmbient);
        onColorChange(fullAmbient);
    }

    @Override
    public void onColorChange(boolean fullAmbient) {
        super.onColorChange(fullAmbient);
        PresetColor presetColor = getPresetColor(fullAmbient);

        // The tint is a color filter on the paint, so the bitmap's shapes stay and only their
        // color follows the preset.
        backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }
}
