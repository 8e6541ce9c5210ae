package watch.richface.androidwear.striker.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.striker.model.WatchModel;

/**
 * Loads the face's images from the typed arrays of drawables in the resources, scaled to the
 * screen, and keeps them.
 */
public final class ImageUtil {

    private static final ImageUtil INSTANCE = new ImageUtil();

    private Context context;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    private ImageUtil() {
    }

    public static ImageUtil get() {
        return INSTANCE;
    }

    /**
     * Sets where the images come from and drops those kept for an earlier screen size.
     */
    public void init(Context context) {
        this.context = context;
        bitmaps.clear();
    }

    /**
     * The image at the index of the named array, scaled by WatchModel's scale.
     */
    public Bitmap getBitmap(String arrayName, int index) {
        String key = arrayName + "/" + index;
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            Resources resources = context.getResources();
            TypedArray array = resources.obtainTypedArray(resources.getIdentifier(arrayName, "array", context.getPackageName()));
            int drawableId = array.getResourceId(index, 0);
            array.recycle();
            Bitmap original = BitmapFactory.decodeResource(resources, drawableId);
            float scale = WatchModel.get().getScale();
            bitmap = Bitmap.createScaledBitmap(original, Math.max(1, Math.round(original.getWidth() * scale)),
                    Math.max(1, Math.round(original.getHeight() * scale)), true);
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }
}
