/*
 * Registers the face's display settings with their defaults and copies each stored value into the
 * matching ConfigData field. loadValues supplies the key and default pairs through putKeyValue.
 * ConstantsDataUtil uses the keys of that default map to decide that this class handles a key.
 * setConfigValue then reads the preference, falling back to the registered default, and writes the
 * field. A single instance is created on the first getInstance call.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Watch face settings constants: time and date display, ambient, colour on tap, premium and the
 * phone battery level that the phone reports.
 */
public class WatchFaceConstants extends CommonConstants {

    public static final boolean DEFAULT_VALUE_USE_24H_FORMAT = false;
    public static final boolean DEFAULT_VALUE_LEADING_ZERO = false;
    public static final String DEFAULT_VALUE_DATE_FORMAT = "TYPE_1";
    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = false;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_VALUE_BUY_PREMIUM = false;
    /**
     * An int default, which is why setConfigValue casts it with (int). A Long or other boxed type
     * registered under this key would make that cast throw ClassCastException.
     */
    public static final int DEFAULT_VALUE_PHONE_BATTERY_LEVEL = 0;

    public static final String KEY_USE_24H_FORMAT = "USE_24H_FORMAT";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_DATE_FORMAT = "DATE_FORMAT";
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_PHONE_BATTERY_LEVEL = "PHONE_BATTERY_LEVEL";

    /**
     * Null until the first getInstance call.
     */
    private static WatchFaceConstants instance = null;

    protected WatchFaceConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_USE_24H_FORMAT, DEFAULT_VALUE_USE_24H_FORMAT);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_VALUE_LEADING_ZERO);
        putKeyValue(KEY_DATE_FORMAT, DEFAULT_VALUE_DATE_FORMAT);
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        // KEY_BUY_PREMIUM is not declared in this class and resolves from the superclass.
        // Registering it here is what lets a BUY_PREMIUM setting reach ConfigData.setPremium.
        putKeyValue(KEY_BUY_PREMIUM, DEFAULT_VALUE_BUY_PREMIUM);
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_VALUE_PHONE_BATTERY_LEVEL);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData data = ConfigData.get();
        // Each case casts the default to the type of its field, so the cast must match the type
        // registered in loadValues. Keys not listed fall through and change nothing.
        switch (key) {
            case KEY_USE_24H_FORMAT:
                data.use24hFormat = PreferencesUtil.getPrefs(context, key, (boolean) getDefaultValue(key));
                break;
            case KEY_LEADING_ZERO:
                data.leadingZero = PreferencesUtil.getPrefs(context, key, (boolean) getDefaultValue(key));
                break;
            case KEY_DATE_FORMAT:
                data.dateFormat = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_FULL_AMBIENT:
                data.fullAmbient = PreferencesUtil.getPrefs(context, key, (boolean) getDefaultValue(key));
                break;
            case KEY_COLOR_ON_TAP:
                data.colorOnTap = PreferencesUtil.getPrefs(context, key, (boolean) getDefaultValue(key));
                break;
            case KEY_BUY_PREMIUM:
                data.setPremium(PreferencesUtil.getPrefs(context, key, (boolean) getDefaultValue(key)));
                break;
            case KEY_PHONE_BATTERY_LEVEL:
                // The preference is read as an int with the registered default, so the level stays
                // 0 until the phone stores one.
                data.phoneBatteryLevel = PreferencesUtil.getPrefs(context, key, (int) getDefaultValue(key));
                break;
        }
    }

    public static WatchFaceConstants getInstance() {
        // Creates the instance with an empty ArrayMap, which goes to the base class. Later calls
        // return the same object.
        if (instance == null) {
            instance = new WatchFaceConstants(new ArrayMap<>());
        }
        return instance;
    }
}
