package watch.richface.androidwear.striker.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import watch.richface.androidwear.striker.R;
import watch.richface.androidwear.striker.model.Position;

/**
 * The named positions of the face, read from res/raw/positions: "name=x,y" in layout units
 * relative to the centre.
 */
public final class PositionUtil {

    private static final PositionUtil INSTANCE = new PositionUtil();

    private final Properties positions = new Properties();

    private PositionUtil() {
    }

    public static PositionUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.positions)) {
            positions.clear();
            positions.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("positions cannot be read", e);
        }
    }

    /**
     * The position of that name, or null when there is none.
     */
    public Position getPosition(String name) {
        String value = positions.getProperty(name);
        if (value == null) {
            return null;
        }
        String[] xy = value.split(",");
        return new Position(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
    }
}
