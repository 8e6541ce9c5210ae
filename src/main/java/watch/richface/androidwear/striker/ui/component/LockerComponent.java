/*
 * Draws the lock or unlock image centred on the "locker" layout position, choosing between them
 * from ConfigData.locked at each draw.
 */
package watch.richface.androidwear.striker.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Shows whether the face is locked, at the "locker" position.
 */
public class LockerComponent extends BaseComponent {

    private Paint lockerPaint;
    private Position lockerPosition;
    private Bitmap unlockedImage;
    private Bitmap lockedImage;

    public LockerComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        lockerPosition = PositionUtil.getInstance().getPosition("locker");
        lockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        unlockedImage = ImageUtil.get().getBitmap("locker_images", 0);
        // Index 0 of locker_images is the unlocked image and index 1 the locked one.
        lockedImage = ImageUtil.get().getBitmap("locker_images", 1);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // In ambient mode it draws only when fullAmbient is set.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        Bitmap image = ConfigData.get().locked ? lockedImage : unlockedImage;
        // Subtracting half the image's size makes the scaled layout position the centre of the
        // image.
        drawBitmapNoScale(canvas, image, getScaledSize(lockerPosition.getX()) - image.getWidth() / 2f,
                getScaledSize(lockerPosition.getY()) - image.getHeight() / 2f, lockerPaint);
    }
}
