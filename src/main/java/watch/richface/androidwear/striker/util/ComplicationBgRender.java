/*
 * One shared instance is used for every complication slot. The disc paint keeps its colour from
 * construction, while the ring paint's stroke width and colour are set again before each draw, so
 * a change of scale or preset applies on the next frame. Every size is multiplied by WatchModel's
 * current scale.
 */
package watch.richface.androidwear.striker.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Draws the round background of a complication: a dark disc with a ring in the preset's colour,
 * grey in ambient mode.
 */
public final class ComplicationBgRender {

    /**
     * This is the diameter in layout units: at scale 2 the disc is 220 pixels across, with radius
     * 110.
     */
    private static final float CIRCLE_SIZE = 110f;
    private static final float RING_WIDTH = 4f;

    private static final ComplicationBgRender INSTANCE = new ComplicationBgRender();

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ComplicationBgRender() {
        discPaint.setColor(0xFF202020);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public static ComplicationBgRender get() {
        return INSTANCE;
    }

    public float getCircleBgWidth() {
        return CIRCLE_SIZE * WatchModel.get().getScale();
    }

    public float getCircleBgHeight() {
        return CIRCLE_SIZE * WatchModel.get().getScale();
    }

    /**
     * Draws the background centred on the position, in layout units relative to the centre.
     */
    public void drawCirclePillBackground(Canvas canvas, Position position, boolean interactive, ComplicationPosition complicationPosition) {
        float scale = WatchModel.get().getScale();
        // Position values are relative to the centre; for example, centre 200, x -50 and scale 1.5
        // give 125.
        float x = WatchModel.get().getCenterX() + position.getX() * scale;
        float y = WatchModel.get().getCenterY() + position.getY() * scale;
        float radius = getCircleBgWidth() / 2f;
        ringPaint.setStrokeWidth(RING_WIDTH * scale);
        ringPaint.setColor(interactive ? PresetColor.getPresetColorById(ConfigData.get().backgroundColor).getColorId() : Color.GRAY);
        // The disc is drawn first so the ring paints over its edge.
        canvas.drawCircle(x, y, radius, discPaint);
        // A stroke is centred on its path, so pulling the radius in by half the stroke keeps the
        // ring inside the disc: at radius 110 with an 8-pixel stroke, the ring spans 102 to 110.
        canvas.drawCircle(x, y, radius - RING_WIDTH * scale / 2f, ringPaint);
    }
}
