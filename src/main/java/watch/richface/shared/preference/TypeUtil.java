/*
 * Writes one value into a Wear DataMap using the putter that matches its runtime type, so a
 * receiver that reads the map by type gets the value back as the same type.
 */
package watch.richface.shared.preference;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts a value into a DataMap under its own type.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            dataMap.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else {
            // Any other type falls through to text, so a Short or Byte arrives as a string, and a
            // null value is stored as the string "null".
            dataMap.putString(key, String.valueOf(value));
        }
    }
}
