package watch.richface.androidwear.striker.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.striker.model.Position;

/**
 * A part of the watch face that draws itself and follows the face's changes.
 */
public interface Component {

    void draw(Canvas canvas, boolean ambient, Object... args);

    /**
     * Called once the screen size is known; the position may be null for components that look up
     * their own.
     */
    void initComponent(Position position);

    void onComplicationUpdate(int complicationId, ComplicationData complicationData);

    void onAmbientModeChange(boolean ambient);

    void onColorChange(boolean ambient);

    void onUpdate();

    void onDestroy();
}
