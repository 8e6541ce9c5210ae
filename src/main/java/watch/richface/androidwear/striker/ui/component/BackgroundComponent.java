/*
 * Paints the full-screen background as two stacked bitmaps: a line layer tinted with the preset's
 * color, then a base image drawn over it in its own colors. Which bitmaps are used depends on
 * whether the clock view is selected and whether ConfigData reports premium. Every other view gets
 * only the menu base image. Each color change also writes the preset's background color to
 * ConfigData.borderColor.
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
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {
    private Bitmap backgroundBitmap;
    private Bitmap backgroundBitmapFree;
    private Bitmap backgroundMenuBitmap;
    private Bitmap bgLinesPremium;
    private Bitmap bgLinesFree;
    private Paint backgroundPaint, basePaint, colorPaint;

    public BackgroundComponent(Context context) {
        super(context);

        // The paints are built in the constructor, so onColorChange can set the filter even before
        // initComponent runs.
        backgroundPaint = new Paint();
        basePaint = new Paint();
        colorPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {
        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        backgroundBitmapFree = ImageUtil.get().getBitmap("background_images", 1);
        backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 2);
        bgLinesPremium = ImageUtil.get().getBitmap("background_images", 3);
        bgLinesFree = ImageUtil.get().getBitmap("background_images", 4);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);

        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        colorPaint.setAntiAlias(true);
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        // Outside full ambient nothing is drawn. In full ambient the premium line layer and base
        // are drawn whatever the premium status.
        if(ConfigData.get().fullAmbient) {
            canvas.drawBitmap(bgLinesPremium, 0, 0, colorPaint);
            canvas.drawBitmap(backgroundBitmap, 0, 0, basePaint);

        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        if(WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            // The tinted line layer goes first so the base bitmap drawn next sits on top of it.
            canvas.drawBitmap(ConfigData.get().isPremium() ? bgLinesPremium : bgLinesFree, 0, 0, colorPaint);
        }

        // The clock view picks the premium or free base; every other view uses the menu base.
        canvas.drawBitmap(WatchOption.CLOCK.equals(ConfigData.get().viewOption) ? ((ConfigData.get().isPremium()) ? backgroundBitmap : backgroundBitmapFree) : backgroundMenuBitmap, 0, 0, basePaint);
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
        ConfigData.get().borderColor = presetColor.getBgColor();
        // Only colorPaint gets a filter, so the line layer follows the preset while basePaint
        // leaves the base in its own colors.
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        backgroundBitmap = null;
    }
}
